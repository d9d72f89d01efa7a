@file:JvmName("ChatRoomGamesDataKt")

package business.message.room.voice.model.bean

import platform.GameInfo

/**
 * Builds a fresh GameInfo each call; the source item is untouched.
 */
fun ChatRoomGameItem.toGameInfo() = GameInfo().also {
    it.id = id
    it.name = name
    it.icon = icon
    it.url = url
    it.type = type
}
