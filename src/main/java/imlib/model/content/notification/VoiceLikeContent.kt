/*
 * Holds a serializable like notification for a voice item: sender, song, voice and creation time,
 * with scene fixed at 12 and every display string empty.
 */
package imlib.model.content.notification

import business.find.bean.VoiceHotSong
import business.find.bean.VoiceItem
import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class VoiceLikeContent : NotificationContent() {
    var sender: Account? = null
    var music: VoiceHotSong? = null

    /**
     * Mapped to the create_at key in serialized form; stays 0 when absent.
     */
    @SerialName("create_at")
    var time: Long = 0
    var voice: VoiceItem? = null

    override val scene: Int
        get() = 12

    override val thumbnail: String
        get() = ""

    override val name: String
        get() = ""

    override val summary: String
        get() = ""

    override val hash: String
        get() = ""
}
