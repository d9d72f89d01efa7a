package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent JSON keys decode as empty strings or zero.
 */
@Serializable
data class LuckySheepSimpleAccountInfo(
    val id: String = "",
    val name: String = "",
    @SerialName("avatar_url")
    val avatarUrl: String = "",
    val gender: Int = 0,
)
