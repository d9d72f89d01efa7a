/*
 * Sends a name warning for the chat room's id; the request result is discarded and no one is
 * notified.
 */
package business.find

import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import library.extension.requestAsSuccessResultSafe

/**
 *  名字警告
 */
class ChatRoomItemMoreNameWarn(private val chatRoom: ChatRoom) {

    suspend fun execute() {
        BaseAPI.path("v1/chat_room/name_warn").addBody("id", chatRoom.id).requestAsSuccessResultSafe()
    }
}
