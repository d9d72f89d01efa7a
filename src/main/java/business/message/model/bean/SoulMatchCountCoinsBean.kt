/*
 * Serializable data class mapping snake_case JSON keys to remaining apply count, paying price and
 * account coins, defaulting absent fields to zero or null.
 */
package business.message.model.bean

import business.vip.model.CoinBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SoulMatchCountCoinsBean(
    @SerialName("remain_apply_count")
    val remainApplyCount: Int = 0,
    @SerialName("paying_price")
    val payingPrice:Int = 0,
    @SerialName("account_coin")
    val accountCoin: CoinBean? = null
)
