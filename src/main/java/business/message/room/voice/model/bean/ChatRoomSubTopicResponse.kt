/*
 * Decodes a sub_topics string list, which stays empty when the JSON omits that key.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

@Serializable
class ChatRoomSubTopicResponse {
    val sub_topics: List<String> = emptyList()
}
