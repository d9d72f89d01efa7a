package business.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 金币数: recharged and gifted coins of the account.
 */
@Serializable
data class CoinBean(
    @SerialName("charge_coin")
    var rechargeCoin: Int = 0,
    @SerialName("free_coin")
    var giftCoin: Int = 0
) {
    /**
     * Sum of recharged and gifted coins, e.g. 30 + 5 = 35.
     */
    val totalCoin: Int
        get() = rechargeCoin + giftCoin
}
