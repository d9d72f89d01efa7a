/*
 * Serializable voice-match payload that adds a match log identifier, read from the "match_log_id"
 * key and left empty when that key is absent.
 */
package imlib.model.content.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceMatchSuccessContent : VoiceMatchContent() {

    @SerialName(value = "match_log_id")
    var id: String = ""
}
