/*
 * Holds one capsule machine product decoded with kotlinx.serialization; three properties read
 * snake_case JSON keys through SerialName.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults on every property let absent JSON keys decode instead of failing.
 */
@Serializable
data class CapsuleProduct(
    val code: String = "",
    val name: String = "",
    val level: Int = 0,
    @SerialName("product_type")
    val type: Int = 0,
    @SerialName("sub_type")
    val subType: Int = 0,
    val weight: Int = 0,
    val percent: String = "",
    val gender: Int = 0,
    val icon: String = "",
    val price: Int = 0,
    @SerialName("obtained_count")
    val obtainedCount: Int = 0
)
