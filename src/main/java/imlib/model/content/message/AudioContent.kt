/*
 * Describes a serializable audio message with its path, url, duration and file details, plus an
 * upload flag that is not serialized. It compares two audio items by path first, then by url, and
 * builds a summary from the duration divided by 1000.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import imlib.model.enumerate.MessageDirection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class AudioContent : MessageContent() {

    companion object {

        fun create(path: String, duration: Long): AudioContent {
            // Only path and duration are set here; url and the other fields keep their defaults.
            return AudioContent().apply { this.path = path;this.duration = duration }
        }
    }

    var path: String? = null
    var url: String? = null
    var duration: Long = 0
    var content: String? = null

    @SerialName("auto_play")
    var autoPlay = false
    var online = false
    var ext: String? = null
    var size: Long = 0
    var md5: String? = null
    var musicTag: String? = null

    /**
     * Transient, so decoding always resets it to false.
     */
    @Transient
    var uploading = false

    // Same audio when both share a non-empty path, or else a non-empty url.
    fun isSame(other: AudioContent): Boolean {
        // A path match wins outright; if the paths differ, equal non-empty urls still count as the
        // same.
        return when {
            (path.isNullOrEmpty()
                    || other.path.isNullOrEmpty()
                    || path != other.path).not() -> true
            url.isNullOrEmpty()
                    || other.url.isNullOrEmpty()
                    || url != other.url
            -> false
            else -> true
        }
    }

    private val durationStr: String
        get() = if (duration <= 0) "" else (duration / 1000).toString() + "″"

    override fun summary(direction: MessageDirection): String {
        return "[语音] $durationStr"
    }
}
