/*
 * Posts a silence request for one chat room member, and runs the optional callback on the main
 * dispatcher only when the request reports success.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString

internal suspend fun VoiceRoomIMPageModel.setSilenceRequest(
    chatRoom: ChatRoom, memberId: String,
    reason: StringResource?, duration: Long, callback: (() -> Unit)?
) {
    // The reason resource is resolved to text only when it is non-null; requestAsSuccessResultSafe
    // yields the Boolean checked below.
    val success = BaseAPI.path("v1/chat_room_member/silence")
        .addBody("room_id", chatRoom.id)
        .addBody("member_id", memberId)
        .addBody("reason", reason?.let { getString(it) })
        .addBody("duration_sec", duration)
        .requestAsSuccessResultSafe()
    // On failure nothing further happens and the callback is not invoked.
    if (success) {
        // The callback runs on Dispatchers.Main whatever dispatcher called this function.
        withContext(Dispatchers.Main) {
            callback?.invoke()
        }
    }
}
