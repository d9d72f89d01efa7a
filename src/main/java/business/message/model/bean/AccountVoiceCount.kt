/*
 * Holds an account's voice totals decoded from snake_case JSON keys; any absent key decodes as
 * zero through its default.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AccountVoiceCount(
    @SerialName("voice_count")
    val voiceCount: Int=0,

    @SerialName("voice_like_count")
    val voiceLikeCount: Int=0,

    @SerialName("voice_gift_count")
    val voiceGiftCount: Int=0,

    @SerialName("high_rank")
    val highRank: Int=0,
)
