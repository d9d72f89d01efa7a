/*
 * Deserializes a reserve reply whose reservation flag reads false when the field is absent.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LuckySheepReserveReply(
    @SerialName("is_reserved")
    val isReserved: Boolean = false,
)
