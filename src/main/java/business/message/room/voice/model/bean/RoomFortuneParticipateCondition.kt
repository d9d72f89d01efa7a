/*
 * Holds one participation condition decoded by kotlinx.serialization; JSON keys that are absent
 * keep the zero, empty or false defaults.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

//{"type":2,"text":"Got $3","extra":3,"achieved":false}
@Serializable
class RoomFortuneParticipateCondition {
    var type: Int = 0
    var text: String = ""
    var extra: Int = 0
    var achieved: Boolean = false
}
