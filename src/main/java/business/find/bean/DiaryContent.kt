/*
 * Serializable diary entry holding text, photos, a mood emoji and a voice clip with its duration.
 */
package business.find.bean

import business.model.bean.Photo
import kotlinx.serialization.Serializable

@Serializable
class DiaryContent {
    var text: String = ""
    /**
     * Null rather than an empty list by default.
     */
    var pictures: List<Photo>? = null
    var mood_emoji: String = ""
    var voice_url: String = ""
    var voice_duration: Long = 0L
}
