/*
 * Holds a chat room background's id, name and url, all starting as empty strings.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class ChatRoomBackground : JavaSerializable {
    var id = ""
    var name = ""
    var url = ""
}
