/*
 * Decodes a titles string list, which stays empty when the JSON omits that key.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

@Serializable
class ChatRoomTitleResponse {
    val titles: List<String> = emptyList()
}
