package business.community.relation.model

import business.model.bean.Account
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 羁绊邀请记录项
 */
@Serializable
class BondInviteRecordItem(
    /**
     * 邀请ID
     */
    @SerialName("invite_id")
    var inviteId: String = "",
    /**
     * 羁绊类型
     */
    @SerialName("bond_type")
    var bondType: Int = 0,
    /**
     * 羁绊类型名称
     */
    @SerialName("bond_type_name")
    var bondTypeName: String = "",
    /**
     * 邀请状态
     */
    var status: Int = 0,
    /**
     * 创建时间戳
     */
    @SerialName("created_at")
    var createdAt: Long = 0,
    /**
     * 过期时间戳
     */
    @SerialName("expired_at")
    var expiredAt: Long = 0,
    /**
     * 产品ID
     */
    @SerialName("product_id")
    var productId: String = "",
    /**
     * 产品名称
     */
    @SerialName("product_name")
    var productName: String = "",
    /**
     * 产品图标URL
     */
    @SerialName("product_icon")
    var productIcon: String = "",
    /**
     * 羁绊ID
     */
    @SerialName("bond_id")
    var bondId: String = "",
    /**
     * 对方账号详情
     */
    var peer: Account? = null,
    /**
     * 是否可接受
     */
    @SerialName("can_accept")
    var canAccept: Boolean = false,
    /**
     * 是否可拒绝
     */
    @SerialName("can_reject")
    var canReject: Boolean = false,
    /**
     * 是否可撤回
     */
    @SerialName("can_withdraw")
    var canWithdraw: Boolean = false
)
