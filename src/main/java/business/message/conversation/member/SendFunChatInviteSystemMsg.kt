/*
 * Builds a local system message inviting the user to join the question game, with both members
 * resolved by id, and hands it to mockMessageSync rather than sendMessage.
 */
package business.message.conversation.member

import business.model.singleton.TargetManager
import imlib.IMClient
import imlib.core.database.DispatchOption
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

internal suspend fun IMClient.sendFunChatInviteSystemMsg(
    targetId: String,
    selfId: String,
) {
    // A missing member ends the call without producing any message.
    val target = TargetManager.getMemberSync(targetId) ?: return
    val self = TargetManager.getMemberSync(selfId) ?: return
    val message = Message.create(
        0,
        target,
        self,
        MessageType.SYSTEM,
        SystemContent.create(buildString {
            append("TA想玩【问答游戏】")
            // The anchor's href value funChatGame is the token the system text carries for its
            // join link.
            append("<a href=funChatGame>")
            append("立即加入")
            append("</a>")
        }),
        MessageStatus.SendSuccess,
        MessageDirection.Send,
    )
    // DispatchOption.Now is passed so the message is dispatched immediately.
    mockMessageSync(message, dispatchOption = DispatchOption.Now)
}
