package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

@Serializable
class ChatRoomGamesData {
    /**
     * Defaults to empty, so a payload without items still decodes.
     */
    var items: List<ChatRoomGameItem> = emptyList()
}
