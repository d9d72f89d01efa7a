/*
 * Mutable traffic counters filled from snake_case JSON keys; absent keys leave them at 0.
 */
package business.vip.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class TrafficInfo {
    @SerialName("remain_traffic")
    var remainTraffic = 0

    @SerialName("exposed_traffic")
    var exposedTraffic = 0
}
