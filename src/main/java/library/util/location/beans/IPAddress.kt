/*
 * Serializable latitude and longitude pair, both read-only and defaulting to 0.0.
 */
package library.util.location.beans

import kotlinx.serialization.Serializable

@Serializable
class IPAddress {
    val lat: Double = 0.0
    val lon: Double = 0.0
}
