/*
 * Resolves the room for the party host growth dialog on the IO dispatcher. It then opens the
 * dialog with the signed-in account's name, level and avatar, or toasts that a room is needed.
 */
package business.common

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.party_host_growth_need_room
import business.account.model.singleton.AccountManager
import business.message.room.voice.showPartyHostGrowthDialog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import platform.util.log
import platform.util.toast

suspend fun showPartyHostGrowth(ownerId: String, preferRoomId: String) {
    val roomId = try {
        withContext(Dispatchers.IO) { resolvePartyHostGrowthRoomId(ownerId, preferRoomId) }
    } catch (e: Exception) {
        // Cancellation is rethrown so the calling coroutine still stops; any other error is logged
        // and treated as having no room.
        if (e is CancellationException) throw e
        log("mediator", "partyHostGrowth resolve room failed: ${e.message}")
        ""
    }
    if (roomId.isBlank()) {
        toast(Res.string.party_host_growth_need_room)
        return
    }
    val me = AccountManager.account
    delay(64L)
    // vipLevel is account.number floored at 0, so -3 becomes 0 and a null avatar becomes empty.
    showPartyHostGrowthDialog(
        ownerId = ownerId,
        roomId = roomId,
        nickName = me.name,
        vipLevel = me.number.toInt().coerceAtLeast(0),
        avatar = me.avatar.orEmpty(),
    )
}
