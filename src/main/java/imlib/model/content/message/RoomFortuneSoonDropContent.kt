/*
 * Serializable message payload holding one Long, remain, defaulting to zero.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.Serializable

@Serializable
class RoomFortuneSoonDropContent : MessageContent() {
    var remain: Long = 0
}
