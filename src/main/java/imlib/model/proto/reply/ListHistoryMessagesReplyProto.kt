/*
 * Holds a protobuf-serializable page of history messages, with the members and replied-to messages
 * they reference and an optional next-page id.
 */
package imlib.model.proto.reply

import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.ReplyMessageProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * The ProtoNumber values set each field's wire tag, so changing one stops existing encoded replies
 * from decoding into that field.
 */
@Serializable
class ListHistoryMessagesReplyProto(
    @ProtoNumber(1) override val msgs: List<MessageProto>,
    @ProtoNumber(2) val nextPageId: ULong?,
    @ProtoNumber(3) override val members: Map<String, MemberProto>,
    @ProtoNumber(4) override val replyMsgs: Map<ULong, ReplyMessageProto>,
) : IMessagesReplyProto<MessageProto>
