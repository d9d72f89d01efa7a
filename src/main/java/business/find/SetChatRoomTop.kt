/*
 * Pins a chat room through the API and, only on success, marks it top locally and notifies the
 * optional listener.
 */
package business.find

import business.model.api.voiceRoomSetTop
import business.model.bean.ChatRoom

suspend fun setChatRoomTop(chatRoom: ChatRoom, onSetTop: ((isTop: Boolean) -> Unit)? = null) {
    if (voiceRoomSetTop(chatRoom.id)) {
        chatRoom.isTop = true
        onSetTop?.invoke(true)
    }
}
