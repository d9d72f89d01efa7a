/*
 * Builds the protobuf request body for sending a message to a room, and turns it back into a local
 * outgoing Message. The two companion create functions take either a room, sender and content or
 * an existing Message, encode the content to a string through the parser, and then set the
 * transient fields that the wire format leaves out. toMessage reads the lateinit target and
 * sender, so it needs an instance made through create. toProto encodes only the numbered fields.
 */
package imlib.model.proto.request

import imlib.model.bean.IMember
import imlib.model.bean.IRoom
import imlib.model.bean.Message
import imlib.model.bean.ReplyMessage
import imlib.model.content.IMessageContent
import imlib.model.content.UnsupportedMessageContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.parser.IMessageContentParser
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber
import library.extension.orZero
import platform.util.currentTimeMillis
import platform.util.generateId
import platform.util.log

/**
 * The constructor is private, so instances come from create. roomId and channelId both receive the
 * room's id there.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
class SendRoomMessageRequestProto private constructor(
    @ProtoNumber(1) val roomId: String,
    @ProtoNumber(2) val channelId: String,
    @ProtoNumber(3) val senderId: String,
    @ProtoNumber(4) val contentType: Int,
    @ProtoNumber(5) var content: String,
    @ProtoNumber(6) val atAll: Boolean,
    @ProtoNumber(7) val atIds: List<String>,
    @ProtoNumber(8) val extras: Map<String, String>,
    @ProtoNumber(9) val options: Options?,
    @ProtoNumber(10) val pushContent: String?,
    @ProtoNumber(11) val replyId: ULong
) : IRequestBody {

    /**
     * Transient fields stay local and are skipped by toProto. target and sender are lateinit, so
     * reading them before create assigns them throws.
     */
    @Transient
    lateinit var target: IRoom

    @Transient
    lateinit var sender: IMember

    /**
     * Stays 0uL until create assigns it. toMessage takes its own id argument and does not read
     * this field.
     */
    @Transient
    var id: ULong = 0uL

    @Transient
    var time: Long = 0

    @Transient
    var senderAdmin: Int = 0

    @Transient
    var senderTitle: String? = null

    @Transient
    var senderNickname: String? = null

    @Transient
    var replyMessage: ReplyMessage? = null

    /**
     * Nested protobuf message. Its field numbers are local to Options and do not clash with the
     * outer fields 1–11.
     */
    @Serializable
    class Options(
        @ProtoNumber(1) val persistent: Boolean,
        @ProtoNumber(2) val passThrough: Boolean,
        @ProtoNumber(3) val updateLastMsg: Boolean,
        @ProtoNumber(4) val history: Boolean,
    )

    /**
     * The content is parsed again from the encoded string. If the parser returns null,
     * UnsupportedMessageContent keeps the type and the raw string, so a message is always
     * produced, with status Sending and direction Send.
     */
    fun toMessage(id: ULong, messageContentParser: IMessageContentParser): Message {
        return Message.create(
            id = id,
            targetType = 2,
            target = this.target,
            sender = this.sender,
            contentType = this.contentType,
            content = messageContentParser.create(this.contentType, this.content)
                ?: UnsupportedMessageContent(this.contentType, this.content),
            status = MessageStatus.Sending,
            direction = MessageDirection.Send,
        ) {
            // The this@ label reaches the request's properties past the builder's receiver. The
            // extras are copied into a new HashMap, so changes to the message's map do not reach
            // the request's map.
            extras = HashMap(this@SendRoomMessageRequestProto.extras)
            senderAdmin = this@SendRoomMessageRequestProto.senderAdmin
            senderTitle = this@SendRoomMessageRequestProto.senderTitle
            senderNickname = this@SendRoomMessageRequestProto.senderNickname
            replyMessage = this@SendRoomMessageRequestProto.replyMessage
        }
    }

    /**
     * The transient fields are not included, so the receiver gets only the ids, content, mentions,
     * extras, options, push text and reply id.
     */
    override fun toProto(): ByteArray {
        return ProtoBuf.encodeToByteArray(serializer(), this)
    }

    companion object {

        /**
         * This differs from ROOM_COMMAND only in updateLastMsg and history, which are true here
         * and false there.
         */
        val ROOM_DEFAULT = Options(
            persistent = false,
            passThrough = true,
            updateLastMsg = true,
            history = true
        )

        val ROOM_COMMAND = Options(
            persistent = false,
            passThrough = true,
            updateLastMsg = false,
            history = false
        )

        /**
         * id and time default to a freshly generated id and the current clock. Pass them
         * explicitly to keep the values of an existing message.
         */
        fun create(
            target: IRoom,
            sender: IMember,
            contentType: Int,
            content: IMessageContent,
            atAll: Boolean = false,
            atIds: List<String> = emptyList(),
            extras: Map<String, String> = emptyMap(),
            options: Options = ROOM_DEFAULT,
            id: ULong = generateId().toULong(),
            time: Long = currentTimeMillis(),
            senderAdmin: Int = 0,
            senderTitle: String? = null,
            senderNickname: String? = null,
            replyMessage: ReplyMessage? = null,
            messageContentParser: IMessageContentParser
        ): SendRoomMessageRequestProto {
            // The push text is the content's send-direction summary. replyId falls back to 0
            // through orZero, so a message with no reply encodes replyId = 0.
            return SendRoomMessageRequestProto(
                roomId = target.id,
                channelId = target.id,
                senderId = sender.id,
                contentType = contentType,
                content = messageContentParser.extract(contentType, content),
                atAll = atAll,
                atIds = atIds,
                extras = extras,
                options = options,
                pushContent = content.summary(MessageDirection.Send),
                replyId = replyMessage?.id.orZero()
            ).also {
                // These are not constructor parameters, so they are assigned after construction.
                it.id = id
                it.target = target
                it.sender = sender
                it.time = time
                it.senderAdmin = senderAdmin
                it.senderTitle = senderTitle
                it.senderNickname = senderNickname
                it.replyMessage = replyMessage
            }
        }

        /**
         * Returns null and logs when the message's target is not a room. Otherwise it delegates
         * with the message's own id and createTime, so the request and the message share the same
         * id.
         */
        fun create(
            message: Message,
            atAll: Boolean = false,
            atIds: List<String> = emptyList(),
            extras: Map<String, String> = emptyMap(),
            options: Options = ROOM_DEFAULT,
            messageContentParser: IMessageContentParser
        ): SendRoomMessageRequestProto? {
            val target = message.target
            if (target !is IRoom) {
                log("Failed to send room message, message target invalid!")
                return null
            }
            return create(
                target = target,
                sender = message.sender,
                contentType = message.contentType,
                content = message.content,
                atAll = atAll,
                atIds = atIds,
                extras = extras,
                options = options,
                id = message.id,
                time = message.createTime,
                senderAdmin = message.senderAdmin,
                senderTitle = message.senderTitle,
                senderNickname = message.senderNickname,
                replyMessage = message.replyMessage,
                messageContentParser = messageContentParser
            )
        }
    }
}
