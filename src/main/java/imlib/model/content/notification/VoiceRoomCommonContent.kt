package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable
import platform.util.currentTimeMillis

@Serializable
class VoiceRoomCommonContent : NotificationContent() {

    var room_id: String = ""
    var cover_url: String = ""
    var content: String = ""
    val html_content: String = ""

    override val scene: Int
        get() = 0

    override fun getSummary() = content

    override fun getHash() = room_id + currentTimeMillis()

    override fun getName() = "系统通知"

    override fun getThumbnail(): String? = null

    fun getHtml() = html_content

}
