/*
 * Serializable holder for returned text, which stays empty when the payload omits it.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

@Serializable
class ChatRoomPolishTextResponse {
    var text : String = ""
}
