/*
 * Holds one protobuf-decoded page of offline notifications and a nullable nextPageId, using wire
 * fields 1 and 2.
 */
package imlib.model.proto.reply

import imlib.model.proto.NotificationProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

@Serializable
class ListOfflineNotificationsReplyProto(
    @ProtoNumber(1) val notifications: List<NotificationProto>,
    @ProtoNumber(2) val nextPageId: ULong?,
)
