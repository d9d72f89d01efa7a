/*
 * Sends the agree-seat-application request for one room member; only on success does it show a
 * toast and run the callback, both on the main thread.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.operate_success
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import platform.util.toast

suspend fun agreeTakeSeatRequest(chatRoom: ChatRoom, memberId: String, callback : () -> Unit) {
    BaseAPI.path("v1/chat_room_seat/agree_up_apply")
        .addBody("room_id", chatRoom.id)
        .addBody("apply_member_id", memberId)
        .requestAsSuccessResultSafe()
        .also {
            if (it) {
                // A failed request skips both the toast and the callback.
                withContext(Dispatchers.Main) {
                    Res.string.operate_success.toast()
                    callback()
                }
            }
        }
}
