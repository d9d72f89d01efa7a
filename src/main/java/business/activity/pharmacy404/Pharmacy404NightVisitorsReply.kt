package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 夜间访客列表的回复。
 */
@Serializable
data class Pharmacy404NightVisitorsReply(
    val visitors: List<Pharmacy404NightVisitorDto> = emptyList(),
    @SerialName("next_refresh_at") val nextRefreshAt: Long = 0,
    @SerialName("server_time") val serverTime: Long = 0,
)
