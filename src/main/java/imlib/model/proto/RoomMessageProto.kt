/*
 * Holds one room message as decoded from protobuf and turns it into the app's Message model. Each
 * field carries a fixed wire tag from 1 to 13. Every field except ext is nullable, so a missing
 * tag decodes to null. toMessage then fills defaults for those nulls and attaches the room, sender
 * and reply that the caller has already resolved.
 */
package imlib.model.proto

import imlib.model.bean.IMember
import imlib.model.bean.IRoom
import imlib.model.bean.Message
import imlib.model.bean.ReplyMessage
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.parser.MessageContentParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import library.extension.orZero

@Serializable
class RoomMessageProto(
    @ProtoNumber(1)
    val id: ULong?,

    @ProtoNumber(2)
    val roomId: String?,

    @ProtoNumber(3)
    val channelId: String?,

    @ProtoNumber(4)
    val senderId: String?,

    @ProtoNumber(5)
    val contentType: Int?,

    @ProtoNumber(6)
    val content: String?,

    @ProtoNumber(7)
    val createTime: Long?,

    @ProtoNumber(8)
    val ext: Map<String, String>,

    @ProtoNumber(9)
    val senderAdmin: Int?,

    @ProtoNumber(10)
    val senderTitle: String?,

    @ProtoNumber(11)
    val senderNickname: String?,

    @ProtoNumber(12)
    val replyId: ULong?,

    @ProtoNumber(13)
    val topicId: ULong?
) {
    fun toMessage(
        parser: MessageContentParser,
        direction: MessageDirection,
        target: IRoom,
        sender: IMember,
        replyMessage: ReplyMessage?
    ): Message {
        // A null contentType becomes 0 and a null content becomes "", so a message with neither
        // set is parsed as type 0 with empty text.
        return Message.create(
            this.id.orZero(),
            2,
            target,
            sender,
            this.contentType ?: 0,
            parser.create(this.contentType ?: 0, this.content ?: ""),
            MessageStatus.SendSuccess,
            direction
        ) {
            // Copying into a new HashMap means that later edits to the message's extras leave this
            // proto's ext map untouched.
            this.extras = HashMap(this@RoomMessageProto.ext)
            this.replyMessage = replyMessage
            // A null senderAdmin is stored as 0.
            this.senderAdmin = this@RoomMessageProto.senderAdmin ?: 0
            this.senderTitle = this@RoomMessageProto.senderTitle
            this.senderNickname = this@RoomMessageProto.senderNickname
            // createTime is assigned only when present; otherwise whatever Message.create set is
            // kept.
            this@RoomMessageProto.createTime?.let { this.createTime = it }
        }
    }
}
