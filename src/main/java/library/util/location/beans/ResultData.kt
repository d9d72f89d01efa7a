/*
 * Read-only serializable response with a status, a message from JSON key msg, and a ResultInfo
 * payload.
 */
package library.util.location.beans

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ResultData {
    @SerialName("msg")
    var message: String? = null
        private set
    var result: ResultInfo? = null
        private set
    var status: String? = null
        private set
}
