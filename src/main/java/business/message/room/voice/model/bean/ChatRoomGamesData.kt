/*
 * Wraps a serializable list of chat room game items, and converts one item into a platform
 * GameInfo.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable
import platform.GameInfo

@Serializable
class ChatRoomGamesData {
    var items: List<ChatRoomGameItem> = emptyList()
}

/**
 * Builds a new GameInfo from the item's five fields and leaves the item unchanged.
 */
fun ChatRoomGameItem.toGameInfo() = GameInfo().also {
    it.id = id
    it.name = name
    it.icon = icon
    it.url = url
    it.type = type
}
