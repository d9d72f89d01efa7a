/*
 * Carries a video message's fields and turns them into JSON text with jsonUtil; the companion's
 * create fills most of them in one call.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

/**
 * A video message (content type 4). path is the local file until the upload gives url and
 * thumbnail; duration is in milliseconds.
 */
@Serializable
class VideoContent : MessageContent() {
    var path: String? = null
    var url: String? = null
    var thumbnail: String? = null
    var width = 0
    var height = 0
    var duration: Long = 0
    var size: Long = 0
    var md5: String? = null

    /**
     * The preview text is the same whichever direction the message goes.
     */
    override fun summary(direction: MessageDirection) = "[视频]"

    /**
     * Gives the JSON text, or an empty string when encoding throws.
     */
    override fun toString(): String = try {
        jsonUtil.encodeToString(this)
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

    companion object {
        /**
         * size and md5 stay at 0 and null; set them on the result when they are known.
         */
        fun create(path: String?, url: String?, width: Int, height: Int, duration: Long, thumbnail: String?): VideoContent =
            VideoContent().apply {
                this.path = path
                this.url = url
                this.width = width
                this.height = height
                this.duration = duration
                this.thumbnail = thumbnail
            }
    }
}
