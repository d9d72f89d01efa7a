/*
 * Serializable record with a name, author, sort keys, lyric texts, operator, status and type,
 * where every property has a default so absent JSON keys still decode.
 */
package business.find.bean

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceHotSong {
    /**
     * Only id and time are nullable, so an explicit JSON null decodes for them but not for the
     * other properties.
     */
    var id: String? = ""
    var time: Time? = null
    var sort: String = ""
    @SerialName("sort_letter")
    var sortLetter: String = ""
    @SerialName("sort_number")
    var sortNumber: Int = 0
    @SerialName("hot_sort")
    var hotSort: String = ""
    var name: String = ""
    var author: String = ""
    var search: String = ""
    @SerialName("post_lyrics")
    var postLyrics: String = ""
    @SerialName("pick_up_lyrics")
    var pickUpLyrics: String = ""
    var operator: String = ""
    var status: Int = 0
    var type: Int = 0
}
