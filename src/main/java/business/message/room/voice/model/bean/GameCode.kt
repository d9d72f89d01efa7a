/*
 * Wraps one serializable string code, left empty when the key is missing.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

@Serializable
class GameCode {
    var code: String = ""
}
