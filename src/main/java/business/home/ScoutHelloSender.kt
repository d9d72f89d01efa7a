/*
 * Injects a star scout's greeting into the local IM store as a received text message, after
 * resolving both accounts as members and ensuring their conversation carries the starScout extra.
 */
package business.home

import business.account.model.singleton.AccountManager
import imlib.IMClient
import imlib.core.database.DispatchOption
import imlib.model.bean.Message
import imlib.model.bean.setExtra
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent
import imlib.model.content.notification.ScoutHelloInfoContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

suspend fun IMClient.sendScoutHello(content: ScoutHelloInfoContent) {
    val toAccount = AccountManager.account.toMemberSync()
    // A null sender ends the call before any conversation or message is created.
    val fromAccount = content.sender?.toMemberSync(false) ?: return
    getOrCreateMemberConversationSync(fromAccount, toAccount) { it.setExtra("starScout", 1) }
    // Insert the scout's greeting locally as an already received text message.
    val message = Message.create(
        0,
        toAccount,
        fromAccount,
        MessageType.TEXT,
        TextContent.create(content.content),
        MessageStatus.SendSuccess,
        MessageDirection.Receive
    )
    mockMessageSync(message, dispatchOption = DispatchOption.Now)
}
