/*
 * Serializable entry with id, icon, url and title strings, each empty when its field is absent.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

/**
 * 活动入口icon
 */
@Serializable
class ChatRoomActivityIcon {
    var id: String = ""    // id
    var icon: String = ""  // 活动icon
    var url: String = ""
    var title: String = "" // 活动名称
}
