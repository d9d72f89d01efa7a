/*
 * Builds a team-notice message from a published notice reply and passes it to the messaging
 * client's mockMessage, so the notice appears in the team conversation as an outgoing message that
 * has already been sent.
 */
package business.message.conversation.team

import business.im.WelbelioClient
import business.message.model.bean.TeamNotice
import business.model.bean.Member
import business.model.bean.MsgReply
import business.model.bean.Team
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.TeamNoticeContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus

// Puts the team notice into the conversation as a local, already-sent message.
fun mockTeamNoticeMessage(
    msgReply: MsgReply,
    team: Team,
    msgSender: Member,
    teamNotice: TeamNotice
) {
    // The reply's msgId becomes the message id. SendSuccess and Send mark the message as outgoing
    // and delivered. fillAction copies the sender's admin flag, title and nickname from the reply
    // onto the message.
    val message = Message.create(
        id = msgReply.msgId,
        targetType = 1,
        target = team,
        sender = msgSender,
        contentType = MessageType.TEAM_NOTICE,
        content = TeamNoticeContent.create(teamNotice),
        status = MessageStatus.SendSuccess,
        direction = MessageDirection.Send,
        fillAction = {
            senderAdmin = msgReply.senderAdmin
            senderTitle = msgReply.senderTitle
            senderNickname = msgReply.senderNickname
        }
    )
    // getOrCreateClient can return null; the safe call then drops the message without any error.
    WelbelioClient.getOrCreateClient("run")?.mockMessage(message)
}
