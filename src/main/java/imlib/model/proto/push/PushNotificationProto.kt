/*
 * Declares a protobuf-serializable push payload that wraps a NotificationProto with optional
 * account, persistence, title, content, notify-flag and scheme fields.
 */
package imlib.model.proto.push

import imlib.model.proto.NotificationProto
import kotlinx.serialization.Serializable
import kotlinx.serialization.protobuf.ProtoNumber

/**
 * The ProtoNumber values, not property order, identify fields on the wire, so renumbering breaks
 * decoding of already encoded messages.
 */
@Serializable
class PushNotificationProto(
    @ProtoNumber(1)
    val accountId: String?,
    @ProtoNumber(2)
    val notification: NotificationProto,
    @ProtoNumber(3)
    val persistent: Boolean?,
    /**
     * 推送标题
     */
    @ProtoNumber(4)
    val pushTitle: String?,
    /**
     * 推送内容
     */
    @ProtoNumber(5)
    val pushContent: String?,
    /**
     * 是否需要通知
     */
    @ProtoNumber(6)
    val shouldNotify: Boolean?,
    /**
     * 跳转scheme
     */
    @ProtoNumber(7)
    val scheme: String?
)
