/*
 * Decodes a reward list; a missing items key yields an empty list.
 */
package business.me.model

import kotlinx.serialization.Serializable

@Serializable
class FullAttendanceRewardsReply {
    var items: List<FullAttendanceRewardItem> = emptyList()
}
