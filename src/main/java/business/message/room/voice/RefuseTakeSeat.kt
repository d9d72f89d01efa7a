package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.operate_success
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import platform.util.toast

suspend fun refuseTakeSeat(
    chatRoom: ChatRoom,
    memberId: String,
    callback: () -> Unit,
) {
    val success =
        BaseAPI.path("v1/chat_room_seat/reject_up_apply")
            .addBody("room_id", chatRoom.id)
            .addBody("apply_member_id", memberId)
            .requestAsSuccessResultSafe()
    // On failure nothing is shown and callback never runs, so the caller's state is left
    // unchanged.
    if (success) {
        // The toast and callback are switched to Main together, after the request completes.
        withContext(Dispatchers.Main) {
            toast(Res.string.operate_success)
            callback()
        }
    }
}
