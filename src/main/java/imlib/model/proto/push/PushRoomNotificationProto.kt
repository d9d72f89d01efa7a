/*
 * Declares a protobuf message that wraps a room notification with optional push-display fields,
 * encoded by kotlinx.serialization under fixed field numbers.
 */
package imlib.model.proto.push

import imlib.model.proto.RoomNotificationProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * The ProtoNumber tags define the wire format, so renumbering them breaks compatibility with
 * peers.
 */
@Serializable
class PushRoomNotificationProto(
    @ProtoNumber(1) val roomId: String?,
    @ProtoNumber(2) val notification: RoomNotificationProto,
    @ProtoNumber(3) val persistent: Boolean?,
    @ProtoNumber(4) val pushTitle: String?,
    @ProtoNumber(5) val pushContent: String?,
    @ProtoNumber(6) val shouldNotify: Boolean?,
    @ProtoNumber(7) val channelId: String?
)
