/*
 * Decodes a types string list, which stays empty when the JSON omits that key.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

@Serializable
class ChatRoomTypeV2Response {
    val types: List<String> = emptyList()
}
