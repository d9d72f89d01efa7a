/*
 * A serializable account summary. The serialized key avatar_url fills avatarUrl, and absent fields
 * take their defaults.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleSimpleAccountInfo(
    val id: String = "",
    val name: String = "",
    @SerialName("avatar_url") val avatarUrl: String = "",
    val gender: Int = 0,
)
