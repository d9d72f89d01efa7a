/*
 * Groups ten integer balances under snake_case keys: five stoste counts, lettered A to D plus X,
 * and five potion counts, numbered 1 to 4 plus mutant.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to zero, so decoding a payload that lacks any of these keys still succeeds
 * and reads the missing counts as 0.
 */
@Serializable
data class Pharmacy404ExchangeBalances(
    @SerialName("stoste_a") val stosteA: Int = 0,
    @SerialName("stoste_b") val stosteB: Int = 0,
    @SerialName("stoste_c") val stosteC: Int = 0,
    @SerialName("stoste_d") val stosteD: Int = 0,
    @SerialName("stoste_x") val stosteX: Int = 0,
    @SerialName("potion_1") val potion1: Int = 0,
    @SerialName("potion_2") val potion2: Int = 0,
    @SerialName("potion_3") val potion3: Int = 0,
    @SerialName("potion_4") val potion4: Int = 0,
    @SerialName("potion_mutant") val potionMutant: Int = 0
)
