/*
 * Serializable pair of an expiry number read from expire_at and a city read from wander_city.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class WanderActivateData {
    @SerialName(value = "expire_at")
    var expireAt: Long = 0L
    @SerialName("wander_city")
    var wanderCity: String = ""
}
