/*
 * Serializable data holder for one seek reply, carrying costs, remaining balances, counters,
 * dropped items, per-kind stoste amounts and claimed milestones.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx.serialization fills any key missing from the payload with
 * 0, false, an empty string or an empty list; SerialName maps the snake_case keys, while copy,
 * times and items use their property names as keys.
 */
@Serializable
data class Pharmacy404SeekReply(
    @SerialName("stoste_id") val stosteId: String = "",
    @SerialName("stoste_name") val stosteName: String = "",
    @SerialName("is_pity_trigger") val isPityTrigger: Boolean = false,
    @SerialName("cost_scroll") val costScroll: Int = 0,
    @SerialName("cost_coin") val costCoin: Int = 0,
    @SerialName("seek_count") val seekCount: Long = 0,
    @SerialName("pity_count") val pityCount: Int = 0,
    @SerialName("scroll_balance") val scrollBalance: Int = 0,
    @SerialName("coin_balance") val coinBalance: Int = 0,
    val copy: String = "",
    val times: Int = 0,
    val items: List<Pharmacy404SeekDropDto> = emptyList(),
    @SerialName("stoste_a") val stosteA: Int = 0,
    @SerialName("stoste_b") val stosteB: Int = 0,
    @SerialName("stoste_c") val stosteC: Int = 0,
    @SerialName("stoste_d") val stosteD: Int = 0,
    @SerialName("stoste_x") val stosteX: Int = 0,
    @SerialName("claimed_milestones") val claimedMilestones: List<Int> = emptyList(),
)
