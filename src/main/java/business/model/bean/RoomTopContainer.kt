/*
 * Deserializes a paged room ranking whose items and pre-items carry only ids alongside a map of
 * rooms. Calling transform after decoding attaches each item to its room object.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
open class RoomTopContainer: JavaSerializable {
    var items: List<RoomRankItem> = emptyList()

    @SerialName("next_page_token")
    var nextPageToken: String? = null

    @SerialName("page_more")
    var pageMore: Boolean = false

    @SerialName("pre_items")
    var preItems: List<RoomRankItem> = emptyList()

    @SerialName("chat_rooms_map")
    var chatRoomMap: Map<String, ChatRoom> = emptyMap()

    // Resolves each item's room from the map by its id
    fun transform() {
        items.forEach {
            // An id absent from the map sets room to null and replaces any earlier value.
            it.room = chatRoomMap[it.id]
        }

        // Pre-items are resolved from the same map.
        preItems.forEach {
            it.room = chatRoomMap[it.id]
        }
    }
}
