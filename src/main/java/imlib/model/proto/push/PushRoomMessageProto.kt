/*
 * Models a pushed room message as a kotlinx protobuf payload carrying the message, its sender,
 * mention targets, optional notification text, an optional replied-to message and optional channel
 * data.
 */
package imlib.model.proto.push

import imlib.model.proto.ChannelProto
import imlib.model.proto.MemberProto
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.RoomMessageProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * Each ProtoNumber fixes a field's wire tag, so changing a number breaks decoding of payloads
 * encoded with the old one.
 */
@Serializable
class PushRoomMessageProto(
    @ProtoNumber(1) val roomId: String?,
    @ProtoNumber(2) val roomMsg: RoomMessageProto,
    @ProtoNumber(3) val sender: MemberProto,
    @ProtoNumber(4) val atAll: Boolean?,
    @ProtoNumber(5) val atIds: List<String>,
    @ProtoNumber(6) val persistent: Boolean?,
    @ProtoNumber(7) val pushTitle: String?,
    @ProtoNumber(8) val pushContent: String?,
    @ProtoNumber(9) val replyMsg: ReplyMessageProto?,
    @ProtoNumber(10) val channel: ChannelProto?,
    @ProtoNumber(11) val channelId: String?
)
