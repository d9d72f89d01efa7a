/*
 * Protobuf-serializable reply for one page of room message history, with the messages, members
 * keyed by string, replied-to messages keyed by unsigned id, and an optional next-page id.
 */
package imlib.model.proto.reply

import imlib.model.proto.MemberProto
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.RoomMessageProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * The ProtoNumber values fix the wire tags, so renumbering them breaks decoding of data encoded
 * with the current numbers.
 */
@Serializable
class ListHistoryRoomMessagesReplyProto(
    @ProtoNumber(1) override val msgs: List<RoomMessageProto>,
    @ProtoNumber(2) val nextPageId: ULong?,
    @ProtoNumber(3) override val members: Map<String, MemberProto>,
    @ProtoNumber(4) override val replyMsgs: Map<ULong, ReplyMessageProto>,
) : IMessagesReplyProto<RoomMessageProto>
