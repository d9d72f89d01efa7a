/*
 * Voice-call notification carrying extension minutes read from extend_time_min, defaulting to 0.
 */
package imlib.model.content.notification

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceCallAddTimeContent : VoiceCallContent() {
    // Filled in only through deserialization
    @SerialName("extend_time_min") val addTime: Int = 0
}
