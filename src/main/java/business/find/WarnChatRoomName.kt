/*
 * Sends a name warning for a chat room, ignoring whether the request succeeded.
 */
package business.find

import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import library.extension.requestAsSuccessResultSafe

suspend fun warnChatRoomName(chatRoom: ChatRoom) {
    BaseAPI.path("v1/chat_room/name_warn").addBody("id", chatRoom.id).requestAsSuccessResultSafe()
}
