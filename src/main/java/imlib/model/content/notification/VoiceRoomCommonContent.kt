/*
 * Carries a serializable voice room notification whose summary is its plain content and whose HTML
 * text is returned as stored, with fixed scene, name and thumbnail.
 */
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

    override val summary
        get() = content

    /**
     * Appending the current time means the hash differs between reads made at different
     * milliseconds, even for the same room.
     */
    override val hash
        get() = room_id + currentTimeMillis()

    override val name
        get() = "系统通知"

    override val thumbnail: String?
        get() = null

    fun getHtml() = html_content

}
