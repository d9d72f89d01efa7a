/*
 * Holds the payload of a notification that a member left or was removed from a family, with its
 * family fields read from snake_case keys. The overridden properties derive the summary, title,
 * image and key from two facts: whether the member is the current account, and whether an operator
 * is present.
 */
package imlib.model.content.notification

import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FamilyMemberRemoveContent : NotificationContent() {
    @SerialName("family_id")
    var familyId: String? = null  //家族id
    @SerialName("family_name")
    var familyName: String? = null  //家族名称
    @SerialName("family_avatar")
    var familyAvatar: String? = null  //家族头像
    var member: Account? = null //受害人
    var operator: Account? = null //操作者，如果为空则表示自愿
    var time: Long = 0 //时间

    override val scene: Int
        get() {
            return 15
        }

    override val notifyTime: Long
        get() {
            return time
        }

    override val summary: String
        get() {
            // Without a member, summary and name are empty and thumbnail is null.
            if (member == null) return ""
            return if (operator == null) {
                if (member!!.mine) "你已退出家族" else "退出了家族"
            } else {
                if (member!!.mine) {
                    "已被移出家族"
                } else {
                    val name = operator?.name ?: ""
                    // An operator named A yields "已被 A 移出家族"; an empty operator name is left out
                    // of the text.
                    if (name.isEmpty()) "已被移出家族" else "已被 $name 移出家族"
                }
            }
        }

    override val hash: String
        get() {
            // Joins family and member ids, e.g. "f1_u2"; a null part renders as "null".
            return "${familyId}_${member?.id}"
        }

    override val name: String
        get() {
            if (member == null) return ""
            // Your own removal shows the family's name and avatar; anyone else's shows the
            // member's.
            return if (member!!.mine) {
                familyName ?: ""
            } else {
                member!!.name
            } ?: ""
        }

    override val thumbnail: String?
        get() {
            if (member == null) return null
            return if (member!!.mine) {
                familyAvatar
            } else {
                member!!.avatar
            }
        }

}
