/*
 * Each step waits on the previous one: obtain a client, get or create the conversation with the
 * sender, then send a single text message.
 */
package business.redpack

import business.im.WelbelioClient
import business.model.bean.Account
import business.model.bean.Member
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent

/**
 * 红包详情页「回复」：把所选表情和留言作为一条文字消息，从 [account] 发给发红包的 [sender]
 * （没有会话时先建立私聊会话）。留言为空时只发表情。
 */
internal suspend fun WelbelioClient.sendRedPack(account: Account, sender: Member, emoji: String, message: String) {
    // With no client, the reply is dropped without an error.
    val client = getOrCreateClient("run") ?: return
    // Only the first component of the result is used.
    val (conversation) = client.getOrCreateMemberConversationSync(sender, account.toMemberSync(false))
    client.sendMessageSync(conversation, MessageType.TEXT, TextContent.create(emoji + message))
}
