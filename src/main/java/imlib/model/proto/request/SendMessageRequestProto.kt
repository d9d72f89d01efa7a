/*
 * Builds the protobuf body of a send-message request and can turn that request back into a local
 * Message in the Sending state. Each companion factory ends up in the full create, which
 * serializes the content to a string and fills the wire fields. It then sets the @Transient
 * fields, which only the local side reads. toProto encodes only the constructor fields, while
 * toMessage also reads the lateinit target and sender, so it needs an instance built by create.
 * Options carries per-message delivery flags and comes with two presets.
 */
package imlib.model.proto.request

import imlib.extension.targetType
import imlib.model.bean.IMember
import imlib.model.bean.ITarget
import imlib.model.bean.ITeam
import imlib.model.bean.Message
import imlib.model.bean.ReplyMessage
import imlib.model.content.IMessageContent
import imlib.model.content.UnsupportedMessageContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import imlib.model.parser.IMessageContentParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.Transient
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.protobuf.ProtoNumber
import library.extension.orZero
import platform.util.currentTimeMillis
import platform.util.generateId

/**
 * The constructor is private, so instances come from the companion factories or from
 * deserialization.
 */
@Serializable
class SendMessageRequestProto private constructor(
	@ProtoNumber(1) val appId: String,
	@ProtoNumber(2) val targetType: Int,
	@ProtoNumber(3) val targetId: String,
	@ProtoNumber(4) val senderId: String,
	@ProtoNumber(5) val contentType: Int,
	@ProtoNumber(6) var content: String,
	@ProtoNumber(7) val atAll: Boolean,
	@ProtoNumber(8) val atIds: List<String>,
	@ProtoNumber(9) val extras: Map<String, String>,
	@ProtoNumber(10) val options: Options?,
	@ProtoNumber(11) val pushContent: String?,
	@ProtoNumber(12) val directIds: List<String>,
	@ProtoNumber(13) val replyId: ULong,
	@ProtoNumber(14) val scheme: String?
) : IRequestBody {

	/**
	 * Encoded as a nested message under field 10 of the request.
	 */
	@Serializable
	class Options(
		@ProtoNumber(1) val persistent: Boolean,
		@ProtoNumber(2) val push: Boolean,
		@ProtoNumber(3) val history: Boolean,
		@ProtoNumber(4) val senderSync: Boolean,
		@ProtoNumber(5) val passThrough: Boolean,
		@ProtoNumber(6) val needPushNick: Boolean,
		@ProtoNumber(7) val notUpdateConv: Boolean
	)

	/**
	 * lateinit, so reading it before create assigns it throws
	 * UninitializedPropertyAccessException.
	 */
	@Transient
	lateinit var sender: IMember

	@Transient
	lateinit var target: ITarget

	/**
	 * Transient fields are left out by ProtoBuf encoding, so this and the fields below never reach
	 * the wire and exist only for building the local Message.
	 */
	@Transient
	var id: ULong = 0u

	@Transient
	var time: Long = 0

	@Transient
	var senderAdmin = 0

	@Transient
	var senderTitle: String? = null

	@Transient
	var senderNickname: String? = null

	@Transient
	var replyMessage: ReplyMessage? = null

	@Transient
	var isFriend = false

	/**
	 * The id parameter, not the id field, sets both the Message id and the client_msg_id extra.
	 * Content the parser cannot rebuild falls back to UnsupportedMessageContent, so the result
	 * always has content.
	 */
	fun toMessage(id: ULong, messageContentParser: IMessageContentParser): Message {
		return Message.create(
			id,
			targetType,
			target,
			sender,
			contentType,
			messageContentParser.create(contentType, content)
				?: UnsupportedMessageContent(contentType, content),
			MessageStatus.Sending,
			MessageDirection.Send
		) {
			// Copies the extras into a new map so the request's own map stays untouched. A
			// client_msg_id already present is overwritten, so id 42u stores "42".
			extras = HashMap(this@SendMessageRequestProto.extras).apply {
				this["client_msg_id"] = id.toString()
			}
			// An empty list becomes null. A non-empty list is copied with toList.
			directIds = this@SendMessageRequestProto.directIds.ifEmpty { null }?.toList()
			senderAdmin = this@SendMessageRequestProto.senderAdmin
			senderTitle = this@SendMessageRequestProto.senderTitle
			senderNickname = this@SendMessageRequestProto.senderNickname
			replyMessage = this@SendMessageRequestProto.replyMessage
		}
	}

	override fun toProto(): ByteArray = ProtoBuf.encodeToByteArray(this)

	companion object {
		// Default preset: stored, pushed, kept in history and synced to the sender's devices, with
		// the push nickname shown and the conversation updated.
		val CONVERSATION_DEFAULT = Options(
			persistent = true,
			push = true,
			history = true,
			senderSync = true,
			passThrough = false,
			needPushNick = true,
			notUpdateConv = false
		)
		// Command preset: not stored, pushed or kept in history, but passed through. senderSync
		// stays on, and notUpdateConv is true.
		val CONVERSATION_COMMAND = Options(
			persistent = false,
			push = false,
			history = false,
			senderSync = true,
			passThrough = true,
			needPushNick = false,
			notUpdateConv = true
		)

		// Single point where the wire fields get their values. The content is flattened by
		// messageContentParser.extract, and pushContent is the content's send-direction summary.
		// replyId is the reply's id, or zero if there is none. The id and time defaults are
		// evaluated on each call.
		fun create(
			targetType: Int,
			target: ITarget,
			sender: IMember,
			contentType: Int,
			content: IMessageContent,
			atAll: Boolean = false,
			atIds: List<String> = emptyList(),
			extras: Map<String, String> = emptyMap(),
			options: Options = CONVERSATION_DEFAULT,
			directIds: List<String> = emptyList(),
			scheme: String? = null,
			id:  ULong = generateId().toULong(),
			time: Long = currentTimeMillis(),
			senderAdmin: Int = 0,
			senderTitle: String? = null,
			senderNickname: String? = null,
			replyMessage: ReplyMessage? = null,
			messageContentParser: IMessageContentParser
		) = SendMessageRequestProto(
			appId = "and",
			targetType = targetType,
			targetId = target.id,
			senderId = sender.id,
			contentType = contentType,
			content = messageContentParser.extract(contentType, content),
			atAll = atAll,
			atIds = atIds,
			extras = extras,
			options = options,
			pushContent = content.summary(MessageDirection.Send),
			directIds = directIds,
			replyId = replyMessage?.id.orZero(),
			scheme = scheme
		).also {
			// Sets the transient state after construction because the private constructor only
			// takes serialized fields.
			it.id = id
			it.target = target
			it.sender = sender
			it.time = time
			it.senderAdmin = senderAdmin
			it.senderTitle = senderTitle
			it.senderNickname = senderNickname
			it.replyMessage = replyMessage
		}

		// Direct-member target with targetType 0. atAll, atIds, directIds and the sender display
		// fields keep their defaults.
		fun createMember(
			target: IMember,
			sender: IMember,
			contentType: Int,
			content: IMessageContent,
			extras: Map<String, String> = emptyMap(),
			options: Options = CONVERSATION_DEFAULT,
			scheme: String? = null,
			id: ULong = generateId().toULong(),
			time: Long = currentTimeMillis(),
			replyMessage: ReplyMessage? = null,
			messageContentParser: IMessageContentParser
		) = create(0, target, sender, contentType, content, extras = extras, options = options, scheme = scheme, id = id, time = time, replyMessage = replyMessage, messageContentParser = messageContentParser)

		// Team target with targetType 1, and otherwise the same defaults as createMember.
		fun createTeam(
			target: ITeam,
			sender: IMember,
			contentType: Int,
			content: IMessageContent,
			extras: Map<String, String> = emptyMap(),
			options: Options = CONVERSATION_DEFAULT,
			scheme: String? = null,
			id: ULong = generateId().toULong(),
			time: Long = currentTimeMillis(),
			replyMessage: ReplyMessage? = null,
			messageContentParser: IMessageContentParser
		) = create(1, target, sender, contentType, content, extras = extras, options = options, scheme = scheme, id = id, time = time, replyMessage = replyMessage, messageContentParser = messageContentParser)

		// Takes targetType from the target's targetType extension instead of the caller.
		fun create(
			target: ITarget,
			sender: IMember,
			contentType: Int,
			content: IMessageContent,
			extras: Map<String, String> = emptyMap(),
			options: Options = CONVERSATION_DEFAULT,
			scheme: String? = null,
			id: ULong = generateId().toULong(),
			time: Long = currentTimeMillis(),
			replyMessage: ReplyMessage? = null,
			messageContentParser: IMessageContentParser
		) = create(target.targetType, target, sender, contentType, content, extras = extras, options = options, scheme = scheme, id = id, time = time, replyMessage = replyMessage, messageContentParser = messageContentParser)

		// Rebuilds a request from an existing Message. It reuses the message's id, createTime,
		// sender display fields and reply, and re-extracts its content through the parser.
		fun create(
			message: Message,
			atAll: Boolean = false,
			atIds: List<String> = emptyList(),
			extras: Map<String, String> = emptyMap(),
			options: Options = CONVERSATION_DEFAULT,
			directIds: List<String> = emptyList(),
			scheme: String? = null,
			messageContentParser: IMessageContentParser
		) = create(
			message.targetType,
			message.target,
			message.sender,
			message.contentType,
			message.content,
			atAll = atAll,
			atIds = atIds,
			extras = extras,
			options = options,
			directIds = directIds,
			scheme = scheme,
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
