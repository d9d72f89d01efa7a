package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as null, zero, empty, or a price of 10.
 */
@Serializable
data class ChatPlayHomeBean(
    val journey: ChatPlayJourneyBean? = null,
    val session: ChatPlaySessionBean? = null,
    @SerialName("remain_count") val remainCount: Int = 0,
    @SerialName("level_name") val levelName: String = "",
    @SerialName("collect_count") val collectCount: Int = 0,
    @SerialName("challenge_count") val challengeCount: Int = 0,
    @SerialName("month_play_count") val monthPlayCount: Int = 0,
    val price: Int = 10,
)
