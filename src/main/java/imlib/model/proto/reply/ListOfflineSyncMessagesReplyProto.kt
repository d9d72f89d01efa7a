/*
 * Models a protobuf reply that carries one page of offline sync messages, together with their
 * member entries and quoted messages, and exposes them through IMessagesReplyProto.
 */
package imlib.model.proto.reply

import imlib.model.proto.MemberProto
import imlib.model.proto.MessageProto
import imlib.model.proto.ReplyMessageProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * The ProtoNumber values are the wire field tags, so renumbering a field stops existing payloads
 * from decoding correctly.
 */
@Serializable
class ListOfflineSyncMessagesReplyProto(
    // 消息
    @ProtoNumber(1) override val msgs: List<MessageProto>,
    // 下一页ID
    @ProtoNumber(2) val nextPageId: ULong?,
    // 成员信息
    @ProtoNumber(3) override val members: Map<String, MemberProto>,
    // 引用消息
    @ProtoNumber(4) override val replyMsgs: Map<ULong, ReplyMessageProto>,
) : IMessagesReplyProto<MessageProto>
