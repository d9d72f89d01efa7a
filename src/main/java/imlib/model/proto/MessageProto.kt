/*
 * Converts a protobuf-encoded chat message into the app's Message model. toMessage turns missing
 * scalars into zero defaults and runs the raw content through the supplied parser. It copies the
 * proto's map and list so the Message does not share them with the decoded object.
 */
package imlib.model.proto

import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.Message
import imlib.model.bean.ReplyMessage
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.parser.MessageContentParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import library.extension.orZero

/**
 * The ProtoNumber values are wire tags, so changing one breaks decoding of messages already
 * encoded with the old tag.
 */
@Serializable
public class MessageProto(
    // 消息ID
    @ProtoNumber(1) val id: ULong?,
    @ProtoNumber(2) val targetType: Int?,
    @ProtoNumber(3) val targetId: String?,
    @ProtoNumber(4) val senderId: String?,
    @ProtoNumber(5) val contentType: Int?,
    @ProtoNumber(6) val content: String?,
    @ProtoNumber(7) val createTime: Long?,
    @ProtoNumber(8) val ext: Map<String, String>,
    @ProtoNumber(9) val senderAdmin: Int?,
    @ProtoNumber(10) val senderTitle: String?,
    @ProtoNumber(11) val directIds: List<String>,
    @ProtoNumber(12) val senderNickname: String?,
    @ProtoNumber(13) val replyId: ULong?,
    @ProtoNumber(14) val topicId: ULong?,
    @ProtoNumber(15) val scheme: String?,
) {

    /**
     * The caller resolves target, sender and reply beforehand, and every result is marked
     * SendSuccess.
     */
    public fun toMessage(
        parser: MessageContentParser,
        direction: MessageDirection,
        target: ITarget,
        sender: IMember,
        replyMessage: ReplyMessage?
    ): Message {
        // A missing type becomes 0, and that same value is used for the Message and for the
        // parser.
        val contentType = this.contentType ?: 0

        return Message.create(
            id = this.id.orZero(),
            targetType = this.targetType ?: 0,
            target = target,
            sender = sender,
            contentType = contentType,
            content = parser.create(contentType, this.content ?: ""),
            status = MessageStatus.SendSuccess,
            direction = direction
        ) {
            // The receiver here is the Message being built, so proto fields are qualified
            extras = HashMap(this@MessageProto.ext)
            // An empty list is stored as null, never as an empty list.
            directIds = if (this@MessageProto.directIds.isEmpty()) {
                null
            } else {
                ArrayList(this@MessageProto.directIds)
            }
            // The this qualifier assigns the Message's property rather than the parameter of the
            // same name.
            this.replyMessage = replyMessage
            senderAdmin = this@MessageProto.senderAdmin ?: 0
            senderTitle = this@MessageProto.senderTitle
            senderNickname = this@MessageProto.senderNickname
            // When createTime is null, the value set by create is kept.
            this@MessageProto.createTime?.let { createTime = it }
        }
    }
}
