/*
 * A serializable reply holding a list of conversation messages, an optional next page id, and
 * member and reply-message maps, exposed through the shared message-reply interface.
 */
package imlib.model.proto.reply

import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.ReplyMessageProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Field numbers 1 to 4 should stay fixed, since protobuf encoding identifies each field by its
 * number, not by its name.
 */
@Deprecated("Use ListHistoryMessagesReplyProto instead")
@Serializable
class ListConversationMessagesReplyProto(
    @ProtoNumber(1) override val msgs: List<MessageProto>,
    @ProtoNumber(2) val nextPageId: ULong?,
    @ProtoNumber(3) override val members: Map<String, MemberProto>,
    @ProtoNumber(4) override val replyMsgs: Map<ULong, ReplyMessageProto>,
) : IMessagesReplyProto<MessageProto>
