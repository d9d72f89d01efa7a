/*
 * Recalls a room message in the same way as recallMessageAction. It calls the room-specific
 * endpoint and updates roomMessagePersistence instead of messagePersistence. Success and failure
 * callbacks run on the main thread. A null onFailure means errors are dropped without notice.
 */
package imlib

import business.model.api.BaseAPI

import imlib.model.bean.IMember
import imlib.model.bean.Message
import imlib.model.content.message.RecallContent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.requestAsSuccessResult

// 撤回消息
internal suspend fun recallRoomMessageAction(
    message: Message, sender: IMember, client: IMClient,
    onFailure: ((Throwable) -> Unit)?,
    onSuccess: () -> Unit
) {
    // The id is read once, so the request and the local recall record agree.
    val messageId = message.id
    try {
        BaseAPI
            .path("v1/chat/recall_room_message")
            .addBody("message_id", messageId)
            .addBody("member_id", sender.id)
            .requestAsSuccessResult()
        // 构造撤回内容
        val recallContent = RecallContent().apply {
            this.messageId = messageId // 记录撤回消息的 Id
            this.senderId = message.senderId // 记录撤回消息的发送人 id
        }
        // 更新本地撤回消息
        client.config.roomMessagePersistence.updateMessageByRecall(client.config, recallContent)
        // 回调撤回
        withContext(Dispatchers.Main) {
            onSuccess.invoke()
        }
    } catch (e: Exception) {
        onFailure?.let {
            withContext(Dispatchers.Main) { it.invoke(e) }
        }
    }
}
