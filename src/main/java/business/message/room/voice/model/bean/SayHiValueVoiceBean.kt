/*
 * Serializable voice say-hi payload with a url and Long duration, both optional.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

import platform.JavaSerializable

@Serializable
class SayHiValueVoiceBean : JavaSerializable {
    var url: String = ""
    var duration: Long = 0
}
