/*
 * Serializable notification payload for a voice relay reply, carrying the target and sender
 * accounts, a song, a time, and URLs and durations for the original, reply and merged voice clips,
 * with JSON keys mapped through SerialName. Its summary, hash, name and thumbnail overrides all
 * return empty strings, so only scene is computed, by comparing the sender with the logged-in
 * account.
 */
package imlib.model.content.notification

import business.account.model.singleton.AccountManager
import business.find.bean.VoiceHotSong
import business.model.bean.Account
import imlib.model.content.NotificationContent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceRelayReplyContent : NotificationContent() {

    var target: Account? = null

    var sender: Account? = null

    var music: VoiceHotSong? = null

    var time: Long = 0

    /**
     * Absent keys leave these URLs as empty strings, while an explicit JSON null stores null, so
     * readers must handle both.
     */
    @SerialName(value = "voice_url")
    var voiceUrl: String? = ""

    @SerialName(value = "reply_voice_url")
    var replyVoiceUrl: String? = ""

    @SerialName(value = "reply_duration")
    var replyDuration: Long = 0

    @SerialName(value = "merge_voice_url")
    var mergeVoiceUrl: String? = ""

    @SerialName(value = "merge_duration")
    var mergeDuration: Long = 0

    override val summary: String
        get() = ""

    override val hash: String
        get() = ""

    override val name: String
        get() = ""

    override val thumbnail: String
        get() = ""

    // 11 when the current account sent the relay, otherwise 10
    override val scene: Int
        get() {
                // A null sender makes the left side null, giving 10 unless the current account id
                // is also null.
                return if (sender?.id == AccountManager.accountId) {
                    11
                } else {
                    10
                }
            }
    }
