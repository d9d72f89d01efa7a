/*
 * System notification telling the user that a followed member opened a party room. The room fields
 * and the owner feed one message, built as plain text for summary and content, and as HTML with an
 * in-app link for html. The hash pairs the notification time with the room id.
 */
package imlib.model.content.notification

import business.model.bean.AccountDetail
import imlib.model.content.NotificationContent
import kotlinx.serialization.Serializable

@Serializable
class FollowMemberStartRoomContent : NotificationContent() {

    var room_id = ""
    var room_name = ""
    var sub_topic = ""
    var cover_url = ""
    var owner: AccountDetail? = null

    /**
     * Prefers sub_topic and falls back to room_name only when sub_topic is empty.
     */
    private val displayTopic: String
        get() {
            return if (sub_topic.isEmpty()) {
                room_name
            } else {
                sub_topic
            }
        }

    override val scene: Int
        get() = 0

    override val summary: String
        get() = content

    override val name: String
        get() = "系统通知"

    override val thumbnail: String?
        get() = null

    val content: String
        get() = "${owner?.name}开启派对【${displayTopic}】，快去看看吧"

    /**
     * Same wording as content, but both user-supplied parts pass through escapeHtml before the
     * link is added.
     */
    val htmlContent: String
        get() = "${escapeHtml("${owner?.name}")}开启派对【${escapeHtml(displayTopic)}】，<a href=damie_voice_room>快去看看吧</a>"

    // HtmlStyledText decodes no entities: a zero-width space after each '<' keeps the user's text
    // from matching its tags, and the text still shows as typed.
    private fun escapeHtml(text: String): String = text.replace("<", "<\u200B")

    val html: String?
        get() = htmlContent

    override val hash: String
        get() {
                // Because notifyTime is part of the key, the same room notified at two different
                // times gives two different hashes.
                return "${notifyTime}-${room_id}"
            }
    }
