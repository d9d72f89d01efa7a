/*
 * Deserializes a reply of recent buy logs plus simple account info keyed by string, both
 * defaulting to empty when absent.
 */
package business.activity.luckysheep

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LuckySheepRecentBuysReply(
    @SerialName("buy_logs")
    val buyLogs: List<LuckySheepRecentBuyLog> = emptyList(),
    @SerialName("account_simple_info_map")
    val accountInfoMap: Map<String, LuckySheepSimpleAccountInfo> = emptyMap(),
)
