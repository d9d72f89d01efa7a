/*
 * Serializable data holder that maps three snake_case JSON keys to camelCase fields; every field
 * has a default, so missing keys decode as zero or empty.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleAccumulateDraw(
    val type: Int = 0,
    @SerialName("sub_type")
    val subType: Int = 0,
    val name: String = "",
    val code: String = "",
    val count: Int = 0,
    @SerialName("milestone_type")
    val milestoneType: Int = 0,
    val gender: Int = 0,
    val icon: String = "",
    @SerialName("expire_time")
    val expireTime: Long = 0
)
