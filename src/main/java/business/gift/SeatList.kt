/*
 * Tracks which voice-room seats are chosen as gift recipients and draws the horizontal seat strip.
 * Seat taps and the select-all action set each seat's checked flag and keep selectedCount in step.
 * They then rebuild targetList through refreshTargetAccount, which ignores the seats whenever a
 * fixed targetAccount is given. On the fans tab the selection is pinned to the room-owner seat,
 * and choosing it starts an IO coroutine that writes that owner's fan info into anchorInfo.
 * SeatList only renders the seats and reports taps through its callback.
 */
package business.gift

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.AnchorFansInfo
import business.message.room.voice.model.bean.Seat
import business.model.api.getAnchorFanInfo
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Clears and refills targetList. A non-null targetAccount becomes the only recipient. Otherwise
 * each checked seat's member is added in seat order, and a checked seat with no member adds a
 * null. Example: seats A (checked), B, C (checked) with no targetAccount give [A.member,
 * C.member].
 */
private fun refreshTargetAccount(
    targetList: MutableList<Account?>,
    targetAccount: Account?,
    seatList: MutableList<Seat>
) {
    targetList.clear()
    if (targetAccount != null) {
        targetList.add(targetAccount)
    } else {
        targetList.addAll(seatList.filter { it.checked }.map { it.member })
    }
}

internal fun getAnchorInfo(
    scope: CoroutineScope,
    anchorInfo: MutableState<AnchorFansInfo?>,
    memberId: String?
) {
    // Without a memberId no request is made, and anchorInfo keeps whatever value it held before.
    if (memberId == null) return
    scope.launch(Dispatchers.IO) {
        val result = getAnchorFanInfo(memberId)
        // A null result, or a result with no data, clears anchorInfo to null.
        anchorInfo.value = result?.data
    }
}

/**
 * Resets the selection to the owner seat alone, or to nothing if there is no owner seat, and
 * fetches that owner's fan info.
 */
internal fun selectRoomOwnerForFansTab(
    seatList: SnapshotStateList<Seat>,
    scope: CoroutineScope,
    anchorInfo: MutableState<AnchorFansInfo?>,
    selectedCount: MutableState<Int>,
    targetList: SnapshotStateList<Account?>,
    targetAccount: Account?
) {
    val ownerSeat = seatList.roomOwnerSeat()
    getAnchorInfo(scope, anchorInfo, ownerSeat?.memberId)
    for (seat in seatList) {
        seat.checked = seat == ownerSeat
    }
    selectedCount.value = if (ownerSeat != null) 1 else 0
    refreshTargetAccount(targetList, targetAccount, seatList)
}

/** On the fans tab only the room owner can be picked; elsewhere seats toggle freely. */
private fun onSeatClick(
    selectedTab: String?,
    fansTab: String?,
    seatList: SnapshotStateList<Seat>,
    targetList: SnapshotStateList<Account?>,
    scope: CoroutineScope,
    targetAccount: Account?,
    selectedCount: MutableState<Int>,
    anchorInfo: MutableState<AnchorFansInfo?>,
    clickedSeat: Seat
) {
    if (selectedTab == fansTab) {
        // Taps on other seats, or on an owner seat that is already checked, do nothing. So the
        // owner can't be unchecked here, and no repeat fetch is made. selectedCount is not changed
        // in this branch.
        if (clickedSeat != seatList.roomOwnerSeat() || clickedSeat.checked) {
            return
        }
        getAnchorInfo(scope, anchorInfo, clickedSeat.memberId)
        for (seat in seatList) {
            seat.checked = seat == clickedSeat
        }
        refreshTargetAccount(targetList, targetAccount, seatList)
    } else {
        // The counter is adjusted by one rather than recounted, so it stays correct only if it
        // already matched the checked seats.
        clickedSeat.checked = !clickedSeat.checked
        if (clickedSeat.checked) {
            selectedCount.value = selectedCount.value + 1
        } else {
            selectedCount.value = selectedCount.value - 1
        }
        targetList.clear()
        refreshTargetAccount(targetList, targetAccount, seatList)
    }
}

/** Checks every seat, or unchecks all of them when all are already checked. */
private fun onSelectAllClick(
    seatList: SnapshotStateList<Seat>,
    selectedCount: MutableState<Int>,
    targetList: SnapshotStateList<Account?>,
    targetAccount: Account?
) {
    // The choice rests on selectedCount, not on the flags. With 3 seats, a count of 3 unchecks
    // them all; a count of 2 checks all three and sets the count to 3.
    if (selectedCount.value == seatList.size) {
        for (seat in seatList) {
            seat.checked = false
        }
        selectedCount.value = 0
    } else {
        for (seat in seatList) {
            seat.checked = true
        }
        selectedCount.value = seatList.size
    }
    refreshTargetAccount(targetList, targetAccount, seatList)
}

/** Prefers the owner seat (type 1), falling back to an occupied seat whose member has role 2. */
private fun List<Seat>.roomOwnerSeat(): Seat? {
    // Seats without a member are skipped in both searches, and the first match in list order wins.
    return find { it.type == 1 && it.member != null }
        ?: find { it.memberRole == 2 && it.member != null }
}

internal fun List<Seat>.roomOwnerAccountId(): String? {
    return roomOwnerSeat()?.memberId
}

@Composable
internal fun SeatList(seats: List<Seat>, guestIndex: Int, onClick: (Seat) -> Unit) {
    val theme = LocalGiftPanelTheme.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            "送\n给",
            color = theme.textSecondary,
            fontSize = 11.sp
        )
        // weight(1f) lets the seat row take whatever width the label leaves.
        LazyRow(
            modifier = Modifier
                .padding(start = 8.dp)
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(seats) { seat ->
                SeatItem(
                    seat,
                    onClick,
                    theme,
                    guestIndex
                )
            }
            // Adds 8dp of space after the last seat, on top of the spacedBy gaps between seats.
            item {
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

/** One seat in [SeatList]: the avatar with its owner, deputy or seat-number badge. */
@Composable
private fun LazyItemScope.SeatItem(seat: Seat, onClick: (Seat) -> Unit, theme: GiftPanelTheme, guestIndex: Int) =
    SeatListItemContent(listOf(seat), onClick, theme, guestIndex)(this, 0)
