/*
 * Sends a cover warning for the chat room's id; the request result is discarded and no one is
 * notified.
 */
package business.find

import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import library.extension.requestAsSuccessResultSafe

/**
 * 封面警告
 */
class ChatRoomItemMoreCoverWarn(private val chatRoom: ChatRoom) {
    suspend fun execute() {
        BaseAPI.path("v1/chat_room/cover_warn").addBody("id", chatRoom.id).requestAsSuccessResultSafe()
    }
}
