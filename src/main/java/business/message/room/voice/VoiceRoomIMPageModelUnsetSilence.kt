/*
 * Lifts a member's chat ban in a voice room by posting the room and member ids, then shows a
 * success toast on the main thread.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import platform.util.toast

suspend fun VoiceRoomIMPageModel.unsetSilence(chatRoom: ChatRoom, memberId: String) {

    val success = BaseAPI
            .path("v1/chat_room_member/un_silence")
            .addBody("room_id", chatRoom.id)
            .addBody("member_id", memberId)
            .requestAsSuccessResultSafe()

    // A false result shows nothing; the toast appears only on success.
    if (success) {
        withContext(Dispatchers.Main) {
            toast("取消禁言成功！")
        }
    }
}
