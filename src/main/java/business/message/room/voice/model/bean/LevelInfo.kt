/*
 * Kotlinx serialization decodes a level record, mapping snake_case keys to these fields; absent
 * keys keep the zero or false defaults.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class LevelInfo : JavaSerializable {
    var level: Int = 0
    @SerialName("min_exp") var minExp: Int = 0
    @SerialName("is_top_level") var isTopLevel: Boolean = false
}
