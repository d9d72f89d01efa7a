package business.community.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

// 商品-背包 徽章模型
@Serializable
class BagBadgeModel(
    /**========  通用字段  ===========*/
    // 徽章ID
    var id: String? = "",

    // 时间模型
    var time: Time? = null,

    /**========  后端字段  ===========*/
    // 账户ID
    @SerialName(value = "account_id")
    var accountId: String? = null,

    // 徽章商品ID
    @SerialName(value = "product_id")
    var badgeId: String? = null,

    // 徽章类型
    @SerialName(value = "prop_type")
    var type: Int = 0,

    // 徽章失效时间
    @SerialName(value = "expire_at")
    var expireAt: Long = 0L,

    // 徽章等级
    @SerialName(value = "badge_level")
    var badgeLevel: List<BagBadgeModelLevel>? = null,

    // 佩戴场景
    @SerialName("wear_scenes")
    var wearScenes: List<Int>? = null,

    // 徽章是否佩戴 true:佩戴 false:未佩戴，默认该字段为false
    @SerialName("is_weared")
    var isWeared: Boolean = false
): JavaSerializable
