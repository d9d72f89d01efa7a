/*
 * Holds an optional url and a length in seconds; a missing duration_sec decodes as 0.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class VoiceInfo : JavaSerializable {
    var url: String? = null
    @SerialName("duration_sec")
    var durationSec: Long = 0
}
