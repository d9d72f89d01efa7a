/*
 * Sends a cover warning for a chat room, and the success result is discarded.
 */
package business.find

import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import library.extension.requestAsSuccessResultSafe

suspend fun warnChatRoomCover(chatRoom: ChatRoom) {
    BaseAPI.path("v1/chat_room/cover_warn").addBody("id", chatRoom.id).requestAsSuccessResultSafe()
}
