/*
 * Builds a serializable notice that a followed voice room went live, deriving its plain and HTML
 * text from the room, topic and owner fields.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class VoiceRoomStartContent : NotificationContent() {

    var room_id: String = ""
    var room_name: String = ""
    var sub_topic: String = ""
    var owner_name: String = ""
    var cover_url: String = ""

    // Falls back to the room name when no sub topic is set
    private val displayTopic: String
        get() = if (sub_topic.isEmpty()) room_name else sub_topic

    /**
     * For example, empty sub_topic, room_name "R" and owner_name "O" yield the topic part "【R-O】".
     */
    val content: String
        get() = "你关注的房间【$displayTopic-$owner_name】已开播，快去看看吧"

    val htmlContent: String
        get() = "你关注的房间【${"$displayTopic-$owner_name".replace("<", "<\u200B")}】已开播，" +
                "<a href=damie_voice_room>快去看看吧</a>"

    override val scene: Int
        get() = 0

    override val summary
        get() = content

    /**
     * Unlike VoiceRoomCommonContent, no time is appended, so notices for the same room_id share
     * one hash.
     */
    override val hash
        get() = room_id

    override val name
        get() = "系统通知"

    override val thumbnail: String?
        get() = null

    fun getHtml() = htmlContent

}
