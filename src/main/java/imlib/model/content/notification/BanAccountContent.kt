/*
 * Serializable notification that tells the user an account restriction was applied or lifted. The
 * summary text is assembled from three private helpers that turn type and banTime into wording. An
 * unknown type, including TYPE_NICKNAME, falls through to the nickname wording.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BanAccountContent : NotificationContent() {
    var ban = false         //是否为封禁状态（如否，为解除封禁）
    var reason = ""         //原因
    var type = 0            //封禁类型
    @SerialName("server_time")
    var serverTime = 0L
    @SerialName("ban_time")
    var banTime = 0L        //封禁时间

    private fun getTypeSourceName(): String {    //封禁内容来源
        // Values 1 to 3 pick a specific source; every other value is treated as the nickname case.
        return when (type) {
            TYPE_FEED -> "动态"
            TYPE_CHAT -> "发言"
            TYPE_APP -> "账号"
            else -> "昵称"
        }
    }

    private fun getTypeBanName(): String {    //封禁内容类名
        return when (type) {
            TYPE_FEED -> "禁止发布动态及评论"
            TYPE_CHAT -> "禁止聊天"
            TYPE_APP -> "封禁"
            else -> "现已被锁定"
        }
    }

    private fun getBanTimeName(): String {    //封禁时间名称
        if (banTime < 0) return "永久"
        // Each step truncates by integer division, so 90,000 ms gives 90 s, then 1 minute.
        // 7,200,000 ms gives 2 hours.
        val second = banTime / 1000
        if (second < 60) return "${second}秒"
        val minute = second / 60
        if (minute < 60) return "${minute}分钟"
        val hour = minute / 60
        if (hour < 24) return "${hour}小时"
        return "${hour / 24}天"
    }

    override val thumbnail: String?
        get() {
            return null
        }

    override val summary: String
        get() {
            return if (ban) {
                // The nickname branch is detected by comparing the returned label, and its message
                // omits both the ban kind and the reason.
                if (getTypeSourceName() == "昵称") "您的昵称涉嫌违规，现已被锁定${getBanTimeName()}。"
                else "您的${getTypeSourceName()}涉嫌违规，已被${getTypeBanName()}${getBanTimeName()}，原因：$reason。" +
                        "如有疑问请联系官方客服反馈。"
            } else "您的${getTypeSourceName()}已解除封禁。"
        }

    /**
     * A fixed scene and an empty hash mean every instance reports the same values.
     */
    override val scene
        get() = 0

    override val hash
        get() = ""

    override val name
        get() = "账号封禁"

    companion object {
        const val TYPE_FEED = 1
        const val TYPE_CHAT = 2
        const val TYPE_APP = 3
        const val TYPE_NICKNAME = 4
    }
}
