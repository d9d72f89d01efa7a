/*
 * Accepts a fun-chat invite: it resolves both members, swaps the invite system message on the page
 * model, then sends a FUN_CHAT dice message carrying both players' numbers and the invite time.
 */
package business.message.conversation.member

import business.model.singleton.TargetManager
import imlib.IMClient
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.FunChatDiceContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

internal suspend fun IMClient.acceptFunChat(
    targetId: String,
    selfId: String,
    model: MemberIMPageModel,
    acceptAsReceiver: Boolean,
    selfNumber: Int,
    targetNumber: Int,
    inviteTime: Long
) {
    // If either member cannot be resolved, the function returns before touching the page model or
    // sending anything.
    val target = TargetManager.getMemberSync(targetId) ?: return
    val self = TargetManager.getMemberSync(selfId) ?: return
    // The invite message is replaced before the dice message is sent.
    model.replaceFunChatInviteSystemMessage(target, self, acceptAsReceiver)
    sendMessage(
        Message.create(
            0,
            target,
            self,
            MessageType.FUN_CHAT,
            FunChatDiceContent.create(
                selfId,
                selfNumber,
                targetId,
                targetNumber,
                inviteTime,
                0,
                0
            ),
            MessageStatus.SendSuccess,
            MessageDirection.Send
        )
    )
}
