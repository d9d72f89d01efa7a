/*
 * Holds a reply decoded with kotlinx.serialization: an optional order item plus ten integer
 * fields, each mapped to a snake_case JSON key by @SerialName.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so decoding still succeeds when keys are absent: a missing order
 * becomes null and each missing integer becomes 0.
 */
@Serializable
data class Pharmacy404ExchangeCancelReply(
    val order: Pharmacy404ExchangeItemDto? = null,
    @SerialName("stoste_a") val stosteA: Int = 0,
    @SerialName("stoste_b") val stosteB: Int = 0,
    @SerialName("stoste_c") val stosteC: Int = 0,
    @SerialName("stoste_d") val stosteD: Int = 0,
    @SerialName("stoste_x") val stosteX: Int = 0,
    @SerialName("potion_1") val potion1: Int = 0,
    @SerialName("potion_2") val potion2: Int = 0,
    @SerialName("potion_3") val potion3: Int = 0,
    @SerialName("potion_4") val potion4: Int = 0,
    @SerialName("potion_mutant") val potionMutant: Int = 0,
)
