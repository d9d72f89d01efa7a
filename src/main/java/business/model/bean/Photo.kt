/*
 * Photo is a serializable media record: a local path or remote address, pixel size, type, byte
 * size, duration in milliseconds and status. It can be copied field by field. The companion builds
 * instances either from a local file, optionally reading its dimensions through decodeImageSize,
 * or from given values. It also checks lists for videos and formats durations. For type 1, the
 * thumbnail and large getters rewrite their stored value when read, so reading them changes the
 * object.
 */
package business.model.bean

import kotlinx.serialization.Serializable
import library.extension.ICopyable
import library.extension.orFalse
import platform.JavaSerializable
import platform.util.decodeImageSize

@Serializable
class Photo : ICopyable<Photo>, JavaSerializable {
    var localPath: String? = null
    var url: String? = null
    var width: Int = 0
    var height: Int = 0
    var type: Int = 0
    var size: Long = 0
    var duration: Long = 0//ms
    var status: Int = 0

    // For type 1 the stored address may carry a "-thumbnail" suffix that is stripped on first read
    var thumbnail: String? = null
        get() {
            // The stripped value is written back to the field, so the suffix is removed once and
            // later reads return it unchanged.
            if (type == 1 && field?.contains("-thumbnail").orFalse())
                field =
                    field?.replaceFirst("-thumbnail", "")
            return field
        }
    var large: String? = null
        get() {
            if (type == 1 && field?.contains("-large").orFalse())
                // Only the first occurrence is removed per read, so "a-large-large" becomes
                // "a-large" and then "a" on the next read.
                field = field?.replaceFirst("-large", "")
            return field
        }

    val durationStr: String
        get() {
            return convertDuration(duration)
        }

    override fun toString(): String {
        return "{localPath:$localPath," +
                "url:$url," +
                "width:$width," +
                "height:$height," +
                "type:$type," +
                "size:$size," +
                "duration:$duration}"
    }

    override fun copy(): Photo {
        val photo = Photo()
        photo.localPath = localPath
        photo.url = url
        photo.width = width
        photo.height = height
        photo.type = type
        photo.size = size
        photo.duration = duration
        photo.status = status
        // These reads go through the getters, so for type 1 both the copy and the source end up
        // holding the stripped values.
        photo.thumbnail = thumbnail
        photo.large = large
        return photo
    }

    companion object {
        const val IOSLocalScheme = "iosAlbum://"
        fun createLocal(path: String, decodeInfo: Boolean = true): Photo {
            val photo = Photo()
            photo.localPath = path
            if (decodeInfo) {
                val size = decodeImageSize(path)
                // If decodeImageSize returns null, width and height stay 0.
                photo.width = size?.width ?: 0
                photo.height = size?.height ?: 0
            }
            return photo
        }

        fun create(path: String?, image: String?, width: Int, height: Int, type: Int): Photo {
            val photo = Photo()
            photo.localPath = path
            photo.url = image
            photo.width = width
            photo.height = height
            photo.type = type
            return photo
        }

        // Type 2 marks a video
        fun hasVideo(photos: List<Photo>): Boolean {
            // An empty list gives false.
            return photos.find { it.type == 2 } != null
        }

        fun convertDuration(duration: Long): String {
            // Milliseconds are cut to whole seconds. For example, 3725000 ms gives 3725 s, which
            // is second 5 and minute 62, then hour 1 and minute 2, printed as "01:02:05". Hours
            // never wrap, so 100 or more hours prints three digits.
            val distance = duration / 1000

            var second = distance % 60
            var minute = distance / 60
            val hour = minute / 60
            minute %= 60
            val sb = StringBuilder()
            if (hour < 10)
                sb.append(0)
            sb.append(hour).append(':')
            if (minute < 10)
                sb.append(0)
            sb.append(minute).append(':')
            if (second < 10)
                sb.append(0)
            sb.append(second)
            return sb.toString()
        }
    }
}
