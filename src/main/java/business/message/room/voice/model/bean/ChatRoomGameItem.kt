package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

/**
 * 语音房可选游戏（v1/chat_room/games 的 items 一项）；[toGameInfo] 转成 SDK 的 GameInfo。
 */
@Serializable
class ChatRoomGameItem {
    var id: Int = 0
    var name: String = ""
    var icon: String = ""
    var url: String = ""
    var type: Int = 0
}
