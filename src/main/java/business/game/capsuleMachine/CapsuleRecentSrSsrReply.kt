/*
 * Deserializes a reply of recent draw logs plus account info keyed by string; either field falls
 * back to empty when absent.
 */
package business.game.capsuleMachine

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CapsuleRecentSrSsrReply(
    @SerialName("draw_logs")
    val drawLogs: List<CapsuleRecentDrawLog> = emptyList(),
    @SerialName("account_simple_info_map")
    val accountInfoMap: Map<String, CapsuleSimpleAccountInfo> = emptyMap(),
)
