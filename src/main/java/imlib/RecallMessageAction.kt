/*
 * Asks the server to recall a chat message, then records the recall in local message persistence
 * and runs onSuccess on the main thread. An Exception from the request or the local update skips
 * the remaining steps and goes to onFailure on the main thread. If onFailure is null, the
 * Exception is dropped.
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
internal suspend fun recallMessageAction(
    message: Message, sender: IMember, client: IMClient,
    onFailure: ((Throwable) -> Unit)?,
    onSuccess: () -> Unit
) {
    // The id is read once, so the request and the local recall record use the same value.
    val messageId = message.id
    try {
        BaseAPI
            .path("v1/chat/recall_message")
            .addBody("message_id", messageId)
            .addBody("member_id", sender.id)
            .requestAsSuccessResult()
        // 构造撤回内容
        val recallContent = RecallContent().apply {
            this.messageId = messageId // 记录撤回消息的 Id
            this.senderId = message.senderId // 记录撤回消息的发送人 id
        }
        // 更新本地撤回消息
        client.config.messagePersistence.updateMessageByRecall(client.config, recallContent)
        // 回调撤回
        withContext(Dispatchers.Main) {
            onSuccess.invoke()
        }
    } catch (e: Exception) {
        // Also catches failures of the local update and of onSuccess.
        onFailure?.let {
            withContext(Dispatchers.Main) { it.invoke(e) }
        }
    }
}
