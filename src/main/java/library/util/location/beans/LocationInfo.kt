/*
 * Serializable address record whose parts are all nullable and freely writable.
 */
package library.util.location.beans

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LocationInfo {
    var address: String? = null
    var province: String? = null
    var city: String? = null

    /**
     * The JSON keys county and town fill district and street.
     */
    @SerialName("county")
    var district: String? = null
    @SerialName("town")
    var street: String? = null
}
