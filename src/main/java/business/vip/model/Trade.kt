/*
 * Coin total that decodes to 0 when absent, but stays null when sent null.
 */
package business.vip.model

import kotlinx.serialization.Serializable

@Serializable
data class Trade(val total_coin: Int? = 0)
