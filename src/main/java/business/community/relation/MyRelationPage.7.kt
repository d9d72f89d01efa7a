package business.community.relation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import business.community.relation.model.BondCard
import business.community.relation.model.BondSlotItem
import business.community.relation.model.BondSlotStatus
import business.community.relation.model.generalBondSlotComparator

// Lays out the general bond slots in rows of three, padding short rows with spacers.
@Composable
private fun GeneralSlotsGrid(
    slots: List<BondSlotItem>,
    unlocking: Boolean,
    onInvite: () -> Unit,
    onUnlock: (BondSlotItem) -> Unit,
    onClickBond: (BondCard) -> Unit,
) {
    val generalSlots = remember(slots) { buildMyRelationGeneralSlots(slots) }
    // Index of the first slot with status 2.
    val selectedSlotIndex = remember(generalSlots) {
        generalSlots.firstOrNull { it.status == 2 }?.slotIndex
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 7.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        generalSlots.chunked(3).forEach { items ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(15.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Only cards with the first status-2 slot's index show as unlocking, and none do
                // while unlocking is true.
                items.forEach { item ->
                    val itemUnlocking = !unlocking && item.slotIndex == selectedSlotIndex
                    GeneralSlotCard(
                        item = item,
                        modifier = Modifier.weight(1f),
                        unlocking = itemUnlocking,
                        onInvite = onInvite,
                        onUnlock = { onUnlock(item) },
                        onClickBond = onClickBond,
                    )
                }
                // Spacers fill out a short last row so each weighted card keeps a third of the
                // width. For example, 7 slots give rows of 3, 3 and 1, and the last row gets 2
                // spacers.
                repeat(3 - items.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

// Orders slots as: usable slots with a bond, usable empty slots, status 2 slots, then status 3 slots.
// With no slots at all, three placeholder slots are created.
private fun buildMyRelationGeneralSlots(slots: List<BondSlotItem>): List<BondSlotItem> {
    // Placeholders are built only for an empty list. They are empty, slot type 2, status 1, with
    // indices 1 to 3.
    val allSlots = slots.ifEmpty {
        List(3) {
            BondSlotItem().apply {
                empty = true
                slotType = 2
                slotIndex = it + 1
                status = 1
            }
        }
    }
    // A usable slot goes into exactly one of this list and the next. It counts as filled only if
    // it is not empty and holds a bond.
    val sortableSlots = allSlots
        .filter { item -> BondSlotStatus.isUsable(item.status) && !item.empty && item.bond != null }
        .sortedWith(generalBondSlotComparator)
    val emptySlots = allSlots
        .filter { item -> BondSlotStatus.isUsable(item.status) && (item.empty || item.bond == null) }
        .sortedBy { it.slotIndex }
    val selectedSlots = allSlots
        .filter { it.status == 2 }
        .sortedBy { it.slotIndex }
    val lockedSlots = allSlots
        .filter { it.status == 3 }
        .sortedBy { it.slotIndex }
    // A slot that matches none of the four filters is dropped, and one that matches several
    // appears once for each.
    return sortableSlots + emptySlots + selectedSlots + lockedSlots
}
