/*
 * Serializable notification for a deleted emoji image: the summary uses the decoded reason or a
 * fixed fallback, content repeats it, and notifyTime comes from createTime.
 */
package imlib.model.content.notification

import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class IllegalEmojiContent : NotificationContent() {

    @SerialName("emoji_id")
    val emojiId: String? = ""

    val reason: String? = ""

    /**
     * Stays 0 when the payload has no createTime, and notifyTime then reports 0.
     */
    var createTime: Long = 0
        private set

    // Falls back to a default message when no reason was given
    override val summary: String
        get() = if (reason.isNullOrEmpty()) {
            "您尝试保存的表情包图片含有违规内容，现已被删除"
        } else {
            // The smart cast to String works because the null-or-empty check just tested this same
            // val.
            reason
        }

    val content: String
        get() = summary

    override val notifyTime: Long
        get() = createTime

    override val scene: Int
        get() = 0

    override val name: String
        get() = "表情违规"

    /**
     * Typed as Nothing?, so the thumbnail can only be null.
     */
    override val thumbnail: Nothing?
        get() = null

    override val hash: String
        get() = ""
}
