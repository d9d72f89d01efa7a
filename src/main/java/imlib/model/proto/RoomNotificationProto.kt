/*
 * Decodes a protobuf room notification whose fields may all be absent and turns it into a
 * RoomNotification, filling in defaults and letting a supplied parser interpret the content.
 */
package imlib.model.proto

import imlib.model.content.UnsupportedRoomNotificationContent
import imlib.model.bean.RoomNotification
import imlib.model.parser.IRoomNotificationContentParser
import library.extension.orZero

/**
 * The ProtoNumber tags fix the wire format, so renumbering a field breaks decoding of messages
 * already encoded.
 */
@kotlinx.serialization.Serializable
class RoomNotificationProto(
    @kotlinx.serialization.protobuf.ProtoNumber(1)
    val id: ULong?,
    @kotlinx.serialization.protobuf.ProtoNumber(2)
    val roomId: String?,
    @kotlinx.serialization.protobuf.ProtoNumber(3)
    val contentType: Int?,
    @kotlinx.serialization.protobuf.ProtoNumber(4)
    val content: String?,
    @kotlinx.serialization.protobuf.ProtoNumber(5)
    val createTime: Long?
) {

    fun toRoomNotification(parser: IRoomNotificationContentParser): RoomNotification {
        return RoomNotification.create(
            id = this@RoomNotificationProto.id.orZero(),
            roomId = this@RoomNotificationProto.roomId.orEmpty(),
            contentType = this@RoomNotificationProto.contentType ?: 0,
            content = parser.create(
                this@RoomNotificationProto.contentType ?: 0,
                this@RoomNotificationProto.content.orEmpty()
            ) ?: UnsupportedRoomNotificationContent(
                this@RoomNotificationProto.contentType ?: 0,
                this@RoomNotificationProto.content.orEmpty()
            ),
            createTime = this@RoomNotificationProto.createTime.orZero()
        )
    }
}
