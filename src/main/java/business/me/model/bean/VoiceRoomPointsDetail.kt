/*
 * Serializable voice-room points entry; fields missing from the input keep their empty, zero or
 * null defaults.
 */
package business.me.model.bean

import business.model.bean.Time
import kotlinx.serialization.Serializable

@Serializable
class VoiceRoomPointsDetail {
    var id: String=""
    var time: Time? = null
    var incr_credits = 0//amount
    var reason: String = ""//reason
}
