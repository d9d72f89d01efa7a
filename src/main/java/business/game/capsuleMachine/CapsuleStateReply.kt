package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 状态响应
 */
@Serializable
data class CapsuleStateReply(
    @SerialName("coin_balance") val coinBalance: Int = 0,
    @SerialName("ticket_count") val ticketCount: Long = 0,
    val score: Long = 0,
    @SerialName("draw_count") val drawCount: Long = 0,
    @SerialName("claimed_milestone") val claimedMilestone: Int = 0,
    @SerialName("is_free_today") val isFreeToday: Boolean = false,
    @SerialName("has_available_gift_pack") val hasAvailableGiftPack: Boolean = false,
    @SerialName("machine_code") val machineCode: String = "",
    @SerialName("product_pool") val productPool: List<CapsuleProduct> = emptyList(),
    @SerialName("accumulate_draws") val accumulateDraws: List<CapsuleAccumulateDraw> = emptyList(),
    @SerialName("expire_time") val expireTime: Long = 0
)
