/*
 * Serializable record of one recent purchase, mapping snake_case JSON keys onto properties.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys still decode.
 */
@Serializable
data class LuckySheepRecentBuyLog(
    @SerialName("buy_batch_id")
    val buyBatchId: String = "",
    @SerialName("account_id")
    val accountId: String = "",
    @SerialName("lottery_round_no")
    val lotteryRoundNo: Int = 0,
    val quantity: Int = 0,
    @SerialName("created_at")
    val createdAt: Long = 0L,
)
