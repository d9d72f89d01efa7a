/*
 * Carries a family invitation as message content; kotlinx.serialization maps the snake_case JSON
 * keys onto the properties, and summary turns the current status into a one-line Chinese preview.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 家族邀请消息
 */
@Serializable
class FamilyInviteContent : MessageContent() {
    @SerialName(value = "invite_id")
    var inviteId: String = ""
    @SerialName(value = "family_id")
    var familyId: String = ""
    @SerialName(value = "family_name")
    var familyName: String = ""
    @SerialName(value = "avatar_url")
    var avatarUrl: String = ""
    var level: Int = 1
    @SerialName(value = "owner_name")
    var ownerName: String = ""
    @SerialName(value = "inviter_role")
    var inviterRole: Int = 0
    /**
     * Defaults to STATUS_PENDING; any code outside 2 to 5, such as 1 or an unknown value, falls
     * into the else branch and shows the invitation text.
     */
    var status: Int = STATUS_PENDING
    @SerialName(value = "expired_at")
    var expiredAt: Long = 0L

    override fun summary(direction: MessageDirection): String {
        return when (status) {
            // An empty familyName is replaced by a generic word for family, so status 2 with no
            // name still gives a complete sentence.
            STATUS_ACCEPTED -> "[家族邀请]已加入${familyName.ifEmpty { "家族" }}"
            STATUS_APPLIED -> "[家族邀请]已提交申请"
            STATUS_EXPIRED -> "[家族邀请]邀请已过期"
            STATUS_CANCELLED -> "[家族邀请]邀请已取消"
            else -> "[家族邀请]邀请你加入${familyName.ifEmpty { "家族" }}"
        }
    }

    companion object {
        const val STATUS_PENDING = 1
        const val STATUS_ACCEPTED = 2
        const val STATUS_APPLIED = 3
        const val STATUS_EXPIRED = 4
        const val STATUS_CANCELLED = 5
    }
}
