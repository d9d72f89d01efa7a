/*
 * Serializable say-hi entry pairing an integer type with a string value, both optional.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class SayHiContentBean : JavaSerializable {
    var type: Int = 0

    var value: String = ""
}
