/*
 * Song record for kotlinx serialization that also implements JavaSerializable; unannotated fields
 * keep their own names as keys, and annotated ones use their SerialName keys.
 */
package business.find.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class MusicItem() : JavaSerializable {
    var id = ""
    var type = 0

    @SerialName("account_id")
    var accountId = ""

    @SerialName("name")
    var songName: String? = null

    @SerialName("author")
    var singerName: String? = null

    /**
     * These lyric fields stay null when their keys are absent from the input.
     */
    @SerialName("post_lyrics")
    var first: String? = null

    @SerialName("pick_up_lyrics")
    var second: String? = null
}
