/*
 * Acts only when the current tab name equals the fans tab value, and does nothing otherwise. With
 * no off-seat target, it passes the seat list, the selection count and the target list to
 * selectRoomOwnerForFansTab. With a target, it only loads the anchor info for the room owner id
 * into anchorInfo.
 */
package business.gift

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.room.voice.model.bean.AnchorFansInfo
import business.message.room.voice.model.bean.Seat
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope

internal fun checkRoomSendGiftTab(
    tabName: String?,
    fans: String?,
    notOnSeatTarget: Account?,
    roomOwnerAccountId: String?,
    seats: SnapshotStateList<Seat>,
    scope: CoroutineScope,
    anchorInfo: MutableState<AnchorFansInfo?>,
    checkedNumber: MutableState<Int>,
    targetAccounts: SnapshotStateList<Account?>
) {
    // Two null names count as equal here, so they pass the check.
    if (tabName != fans) {
        return
    }
    val accessNotOnSeat = notOnSeatTarget
    if (accessNotOnSeat == null) {
        selectRoomOwnerForFansTab(
            seatList = seats,
            scope = scope,
            anchorInfo = anchorInfo,
            selectedCount = checkedNumber,
            targetList = targetAccounts,
            targetAccount = accessNotOnSeat
        )
    } else {
        // This branch leaves seats, checkedNumber and targetAccounts unchanged.
        getAnchorInfo(scope, anchorInfo, roomOwnerAccountId)
    }
}
