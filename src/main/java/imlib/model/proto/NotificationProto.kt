/*
 * Holds a protobuf-decoded notification whose fields are all nullable, and converts it to a
 * Notification, letting the supplied parser build the content.
 */
package imlib.model.proto

import imlib.model.content.UnsupportedNotificationContent
import imlib.model.bean.Notification
import imlib.model.parser.INotificationContentParser
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber
import library.extension.orZero

@Serializable
class NotificationProto(
        @ProtoNumber(1) val id: ULong?,
        @ProtoNumber(2) val contentType: Int?,
        @ProtoNumber(3) val content: String?,
        @ProtoNumber(4) val createTime: Long?) {

    fun toNotification(parser: INotificationContentParser): Notification {
        return Notification.create(
                id.orZero(),
                contentType ?: 0,
                parser.create(contentType ?: 0, content ?: "")
                    ?: UnsupportedNotificationContent(contentType ?: 0, content ?: ""),
                createTime.orZero())
    }
}
