/*
 * Describes a family-role change notification that is deserialized from snake_case fields and
 * turned into display text, a title, an avatar, a hash and a time. The summary, name and thumbnail
 * getters each check whether the current user is the affected member or the operator. They return
 * an empty string or null when a needed account is missing.
 */
package imlib.model.content.notification

import business.family.FamilyRoleType
import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 家族成员角色变化内容
 */
@Serializable
class FamilyMemberRoleChangeContent : NotificationContent() {
    @SerialName("family_id")
    var familyId: String? = null
    @SerialName("family_name")
    var familyName: String? = null
    @SerialName("family_avatar")
    var familyAvatar: String? = null
    var member: Account? = null
    var operator: Account? = null
    @SerialName("before_role")
    var beforeRole: Int = 0
    @SerialName("after_role")
    var afterRole: Int = 0
    var time: Long = 0

    override val summary: String
        get() {
            // Both accounts are required for any summary. The Owner check runs first, so a
            // transfer never falls through to the Elder checks.
            val member = member ?: return ""
            val operator = operator ?: return ""
            val afterRole = afterRole
            if (afterRole == FamilyRoleType.Owner) {
                return if (member.mine) {
                    "已将家族转让给了你"
                } else if (operator.mine) {
                    "你已将家族转让给对方"
                } else {
                    "家族已转让"
                }
            }
            val overlordChange = afterRole == FamilyRoleType.Elder
            // Only an Elder-to-Member change counts as a removal. Any other change that does not
            // end in Owner or Elder gets the generic text.
            val overlordRelieve = beforeRole == FamilyRoleType.Elder && afterRole == FamilyRoleType.Member
            if (overlordChange && member.mine) {
                return "将你设置为家族长老"
            }
            if (overlordChange && operator.mine) {
                return "设置为了长老"
            }
            if (overlordChange) {
                return "设置为了长老"
            }
            if (overlordRelieve && member.mine) {
                return "撤销了你的长老身份"
            }
            if (overlordRelieve && operator.mine) {
                return "撤销了长老身份"
            }
            if (overlordRelieve) {
                return "撤销了长老身份"
            }
            return "家族身份变更"
        }

    override val hash: String
        get() {
            // String concatenation turns a null id into the text "null". For example, familyId
            // "f1", member id "u2" and roles 0 and 2 give "f1_u2_0_2".
            return familyId + "_" + member?.id + "_" + beforeRole + "_" + afterRole
        }

    override val name: String
        get() {
            val member = member ?: return ""
            val operator = operator
            // The affected user sees the family name. Everyone else sees the member's name,
            // whoever the operator is.
            if (member.mine) {
                return familyName ?: ""
            }
            if (operator != null && operator.mine) {
                return member.name
            }
            return member.name
        }

    override val thumbnail: String?
        get() {
            val member = member ?: return null
            val operator = operator
            // Same choice as the name: the family avatar for the affected user, otherwise the
            // member's avatar.
            if (member.mine) {
                // 家族头像
                return familyAvatar
            }
            if (operator != null && operator.mine) {
                // 角色变化用户头像
                return member.avatar
            }
            // 角色变化用户头像
            return member.avatar
        }

    override val notifyTime: Long
        get() {
            return time
        }

    override val scene: Int
        get() {
            // Fixed scene code for this notification type.
            return 15
        }
}
