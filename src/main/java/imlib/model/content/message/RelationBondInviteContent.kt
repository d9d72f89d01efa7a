/*
 * Carries the payload of a relationship-bond invite card message, decoded by kotlinx.serialization
 * with snake_case wire names on most fields, and renders its one-line preview text. summary
 * chooses the wording from status and inserts the bond type name, or a fallback when that name is
 * empty.
 */
package imlib.model.content.message

import business.community.relation.model.BondInviteStatus
import business.model.bean.Account
import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 关系绑定组队邀请卡片消息 content。
 */
@Serializable
class RelationBondInviteContent : MessageContent() {
    /** 邀请记录 id */
    @SerialName("invite_id")
    var inviteId: String = ""

    /** 关系类型 id */
    @SerialName("bond_type")
    var bondType: Int = 0

    /** 关系类型名称，为空时 summary 使用「关系」 */
    @SerialName("bond_type_name")
    var bondTypeName: String = ""

    /** 邀请状态：0 pending / 1 agreed / 2 rejected / 3 expired / 4 accomplished */
    var status: Int = 0

    /** 邀请方账号信息 */
    var sender: Account? = null

    /** 被邀请方账号信息 */
    var target: Account? = null

    /** 邀请发起时间戳 */
    @SerialName("apply_time")
    var applyTime: Long = 0L

    /** 邀请过期时间戳 */
    @SerialName("expired_at")
    var expiredAt: Long = 0L

    /** 商品 id */
    @SerialName("product_id")
    var productId: String = ""

    /** 商品名 */
    @SerialName("product_name")
    var productName: String = ""

    /** 商品图标 */
    @SerialName("product_icon")
    var productIcon: String = ""

    override fun summary(direction: MessageDirection): String {
        // An empty bondTypeName yields "关系", so a pending invite reads "[关系邀请]邀请组建关系".
        val type = if (bondTypeName.isEmpty()) "关系" else bondTypeName
        // Any status matching none of the four constants, including unrecognised values, falls
        // through to the plain invite wording.
        return when (status) {
            BondInviteStatus.AGREED -> "[关系邀请]已同意组建$type"
            BondInviteStatus.REJECTED -> "[关系邀请]已拒绝组建$type"
            // Only this branch leaves out the type name.
            BondInviteStatus.EXPIRED -> "[关系邀请]邀请已过期"
            BondInviteStatus.MATCHED -> "[关系邀请]已结成$type"
            else -> "[关系邀请]邀请组建$type"
        }
    }
}
