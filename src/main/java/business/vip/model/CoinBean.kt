package business.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 金币数: the account's coin balance.
 */
@Serializable
data class CoinBean(
    @SerialName("total_coin")
    var totalCoin: Int = 0
)
