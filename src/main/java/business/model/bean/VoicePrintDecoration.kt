/*
 * Holds one voice-print decoration record decoded by kotlinx.serialization, mapping snake_case
 * JSON keys onto properties.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor property has a default, so decoding succeeds when keys are absent, leaving
 * voicePrintDress null and the numbers zero.
 */
@Serializable
data class VoicePrintDecoration(
    @SerialName("voice_print_dress")
    var voicePrintDress: VoicePrintDress? = null,
    var have: Boolean = false,
    @SerialName("expire_at")
    var expireAt: Long = 0L,
    @SerialName("bag_source_type")
    var bagSourceType: Int = 0,
    var count: Int = 0,
) {
    // UI selection state; serialized but excluded from equals/hashCode/toString/copy
    var selected:Boolean = false
}
