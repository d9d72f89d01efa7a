/*
 * Holds tavern status decoded from JSON, where any absent key keeps the zero, false or null
 * default.
 */
package business.message.model

import business.vip.model.CoinBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TavernInfo {
    /**
     * These properties are named exactly as their JSON keys, so they need no SerialName.
     */
    var remain_apply_count: Int = 0
    var paying_price: Price? = null
    var account_coin: CoinBean? = null

    @SerialName("is_limit_time_free")
    var isLimitTimeFree: Boolean = false

    @SerialName("last_match_at")
    var lastMatchAt: Long = 0
}
