/*
 * Pins the chat room by id; on success marks the local room as top and reports true to the
 * optional listener.
 */
package business.find

import business.model.api.voiceRoomSetTop
import business.model.bean.ChatRoom

/**
 * 设置置顶
 */
class ChatRoomItemMoreSetTop(private val chatRoom: ChatRoom, private val onSetTop: ((Boolean) -> Unit)?) {

    suspend fun execute() {
        if (voiceRoomSetTop(chatRoom.id)) {
            chatRoom.isTop = true
            // Unlike the recover actions, the listener runs on the caller's dispatcher.
            onSetTop?.invoke(true)
        }
    }
}
