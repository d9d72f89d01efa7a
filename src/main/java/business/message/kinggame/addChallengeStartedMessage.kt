/*
 * Adds the local "choosing a challenge" line to the message list. sendChalengeMsg calls it on the
 * main dispatcher 600 ms after START.
 */
package business.message.kinggame

import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

/**
 * The message is built as a successfully sent outgoing system line, with id 0 and the current
 * questionerName.
 */
fun KingGamePageViewModel.addChallengeStartedMessage(target: ITarget, sender: IMember) {
    data.add(
        Message.create(
            0,
            target,
            sender,
            MessageType.SYSTEM,
            SystemContent.create("${questionerName}正在选择挑战"),
            MessageStatus.SendSuccess,
            MessageDirection.Send,
        )
    )
}
