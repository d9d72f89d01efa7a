/*
 * Serializable holder for an optional longitude and latitude pair.
 */
package library.util.location.beans

import kotlinx.serialization.Serializable

/**
 * 定位
 */
@Serializable
class InnerLocation {
    /**
     * Both coordinates stay null unless the decoded input supplies them.
     */
    val lon: Double? = null
    val lat: Double? = null
}
