/*
 * Builds a local system message saying the sender wants to play and is waiting for the target,
 * then hands it to the IM client's mock sync for immediate dispatch.
 */
package business.message.conversation.member

import imlib.IMClient
import imlib.core.database.DispatchOption
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

/**
 * 发送掷骰子游戏邀请
 */
suspend fun sendDiceGameInvite(client: IMClient, target: ITarget, sender: IMember) {
    // The id and createTime are 0 and the status is SendSuccess, so the message is built as an
    // outbound message that is already sent.
    val message = Message.create(
        id = 0u,
        targetType = 0,
        target = target,
        sender = sender,
        contentType = MessageType.SYSTEM,
        content = SystemContent.create("我想玩【问答游戏】正在等待对方加入"),
        status = MessageStatus.SendSuccess,
        direction = MessageDirection.Send
    ) { createTime = 0 }
    client.mockMessageSync(
        message = message,
        dispatchOption = DispatchOption.Now
    )
}
