/*
 * Wander status payload decoded with kotlinx.serialization; every field has a default, so absent
 * keys leave it inactive, with zero times and empty values.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class WanderStatusData {
    @SerialName("is_active")
    var isActive: Boolean = false

    @SerialName("expire_at")
    var expireAt: Long = 0L

    @SerialName("server_time")
    var serverTime: Long = 0L

    @SerialName("wander_city")
    var wanderCity: String = ""

    var packages: List<WanderPackage> = emptyList()
}
