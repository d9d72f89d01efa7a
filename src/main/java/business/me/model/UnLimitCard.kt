/*
 * Holds one card record decoded by kotlinx.serialization. Every property is a read-only val with a
 * default, so JSON keys that are absent decode to null or 0.
 */
package business.me.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UnLimitCard {
    val id: String? = null//支付产品的id
    val time: Time? = null//时间
    /**
     * SerialName maps snake_case JSON keys, such as account_id, onto these camelCase properties.
     */
    @SerialName("account_id")
    val accountId: String? = null//用户id
    @SerialName("product_id")
    val productId: String? = null//产品id
    @SerialName("prop_type")
    val propType: Int = 0//类型
    val count: Int = 0//剩余时长
    @SerialName("expire_at")
    val expireAt: Long = 0//到期时间
    @SerialName("source_type")
    val sourceType: Int = 0//来源类型
    @SerialName("prop_sub_type")
    val propSubType: Int = 0//子类型
    @SerialName("feed_dress_rank")
    val feedDressRank: Int = 0
}
