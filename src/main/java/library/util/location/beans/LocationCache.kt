package library.util.location.beans

import kotlinx.serialization.Serializable

/**
 * The last resolved location, kept as JSON under KV_LAST_LOCATION; time is when it was resolved.
 */
@Serializable
class LocationCache {
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var address: String? = null
    var time: Long = 0L
    var lat: Double = 0.0
    var lon: Double = 0.0
}
