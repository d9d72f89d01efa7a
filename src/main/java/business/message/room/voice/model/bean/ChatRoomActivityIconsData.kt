/*
 * Serializable wrapper around ChatRoomActivityIcon entries; a missing items field decodes as an
 * empty list.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

/**
 * 活动入口数据
 */
@Serializable
class ChatRoomActivityIconsData {
    var items: List<ChatRoomActivityIcon> = emptyList()
}
