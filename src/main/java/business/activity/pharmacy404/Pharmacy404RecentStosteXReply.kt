/*
 * Deserialized reply carrying recent seek log entries and an account info map keyed by string;
 * either JSON field, if absent, defaults to empty.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pharmacy404RecentStosteXReply(
    @SerialName("seek_logs")
    val seekLogs: List<Pharmacy404RecentStosteXLogDto> = emptyList(),
    @SerialName("account_simple_info_map")
    val accountInfoMap: Map<String, Pharmacy404SimpleAccountInfo> = emptyMap(),
)
