/*
 * Unpins the chat room by id; on success clears the local isTop flag and reports false to the
 * optional listener.
 */
package business.find

import business.model.api.voiceRoomUnsetTop
import business.model.bean.ChatRoom

/**
 * 取消置顶聊天室
 */
class ChatRoomMoreMenuUnsetTop(private val chatRoom: ChatRoom, private val onSetTop: ((Boolean) -> Unit)?) {

    suspend fun execute() {
        // On failure neither isTop nor the listener is touched.
        if (voiceRoomUnsetTop(chatRoom.id)) {
            chatRoom.isTop = false
            onSetTop?.invoke(false)
        }
    }
}
