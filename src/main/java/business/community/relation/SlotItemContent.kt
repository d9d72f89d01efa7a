package business.community.relation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** Item content of the slot mini cards row: one mini card per slot, inviting for that slot. */
internal class SlotItemContent(
    private val items: List<business.community.relation.model.BondSlotItem>,
    private val showInviteOnEmpty: Boolean,
    private val onClickBond: ((business.community.relation.model.BondSlotItem) -> Unit)?,
    private val onClickPartner: ((business.community.relation.model.BondSlotItem) -> Unit)?,
    private val onInvite: (business.community.relation.model.BondSlotItem) -> Unit,
) {
    @Composable
    fun invoke(item: LazyItemScope, index: Int) {
        // Held once so the invite callback below reports this exact slot.
        val slot = items[index]
        // Bond and partner handlers report this slot, and do nothing when null.
        RelationSlotMiniCard(
            slot = slot,
            showInviteOnEmpty = showInviteOnEmpty,
            onClickBond = { onClickBond?.invoke(slot) },
            onClickPartner = { onClickPartner?.invoke(slot) },
            onInvite = { onInvite(slot) },
        )
    }
}
