/*
 * Serializable message content holding one emotion code, empty by default.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.Serializable

@Serializable
class RoomEmotionContent : MessageContent() {
    var code: String = ""
}
