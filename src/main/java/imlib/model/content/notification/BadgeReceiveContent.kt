/*
 * Serializable notification for receiving a badge that stores only level and badge identity; its
 * summary, hash, name and thumbnail are computed.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName annotations map the snake_case keys onto the camelCase properties.
 */
@Serializable
class BadgeReceiveContent(val level : Int = 0, @SerialName("badge_name") val badgeName : String = "", @SerialName("badge_id") val badgeId : String = "") : NotificationContent() {

    /**
     * The summary and the hash both embed badgeName.
     */
    override val summary: String
        get() = "您已获得新勋章【$badgeName】,快去佩戴展示吧！ 去查看>"

    override val hash: String
        get() = "收到勋章$badgeName"

    override val name: String
        get() = "系统通知"

    override val scene: Int
        get() = 0

    override val thumbnail: String?
        get() = null
}
