/*
 * Holds a serializable reply for a potion compose: the resulting potion, its pool, a mutant flag,
 * awards, and integer potion and stoste fields read from snake_case keys.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so each key is optional when decoding, and a missing key yields 0,
 * an empty string or list, or false.
 */
@Serializable
data class Pharmacy404ComposeReply(
    @SerialName("potion_id") val potionId: Int = 0,
    @SerialName("potion_name") val potionName: String = "",
    @SerialName("pool_id") val poolId: Int = 0,
    @SerialName("is_mutant") val isMutant: Boolean = false,
    val awards: List<Pharmacy404AwardDto> = emptyList(),
    @SerialName("potion_1") val potion1: Int = 0,
    @SerialName("potion_2") val potion2: Int = 0,
    @SerialName("potion_3") val potion3: Int = 0,
    @SerialName("potion_4") val potion4: Int = 0,
    @SerialName("potion_mutant") val potionMutant: Int = 0,
    @SerialName("stoste_a") val stosteA: Int = 0,
    @SerialName("stoste_b") val stosteB: Int = 0,
    @SerialName("stoste_c") val stosteC: Int = 0,
    @SerialName("stoste_d") val stosteD: Int = 0,
    @SerialName("stoste_x") val stosteX: Int = 0
)
