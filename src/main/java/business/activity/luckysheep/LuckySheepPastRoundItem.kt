/*
 * Serializable form of one past-round entry, with snake_case wire keys mapped to camelCase
 * properties.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts a payload with missing keys and leaves 0 or an
 * empty string; myResult stays a raw string.
 */
@Serializable
data class LuckySheepPastRoundItem(
    @SerialName("lottery_round_no")
    val lotteryRoundNo: Int = 0,
    @SerialName("winning_ticket_code")
    val winningTicketCode: String = "",
    @SerialName("reward_product_code")
    val rewardProductCode: String = "",
    @SerialName("reward_product_name")
    val rewardProductName: String = "",
    @SerialName("reward_product_type")
    val rewardProductType: String = "",
    @SerialName("reward_product_icon")
    val rewardProductIcon: String = "",
    @SerialName("my_result")
    val myResult: String = "",
)
