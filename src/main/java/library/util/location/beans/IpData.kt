/*
 * Kotlinx-serializable holder for an origin string that outside code can only read.
 */
package library.util.location.beans

import kotlinx.serialization.Serializable

@Serializable
class IpData {
    var origin: String? = null
        private set
}
