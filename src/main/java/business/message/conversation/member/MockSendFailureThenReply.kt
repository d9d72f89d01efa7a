/*
 * Inserts two mocked messages into the conversation, first a failed message and then a system
 * notice, without sending anything.
 */
package business.message.conversation.member

import imlib.IMClient
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import imlib.model.content.IMessageContent
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.MessageStatus
import kotlinx.coroutines.delay
import library.extension.combine

/**
 * 本地模拟一条发送失败的消息，稍后再插入一条系统提示。
 */
internal suspend fun IMClient.mockSendFailureThenReply(
    conversation: Conversation,
    contentType: Int,
    content: IMessageContent,
    extrasMap: Map<String, String>
) {
    // The extras from extrasMap are merged into the message, and a null result from create skips
    // the mock insert.
    Message.create(conversation, contentType, content) { msg ->
        msg.status = MessageStatus.SendFailure
        msg.extras.combine(extrasMap)
    }?.let { mockMessage(it) }

    // Pauses 10 ms between the two mock inserts.
    delay(10)

    // Content type 0 carries a system notice that only three messages may be sent before the other
    // side replies.
    Message.create(conversation, 0, SystemContent.create("对方未回复你之前只能发送3条消息")) { msg ->
        msg.status = MessageStatus.SendSuccess
    }?.let { mockMessage(it) }
}
