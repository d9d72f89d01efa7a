/*
 * Serializable ranking record with today's and total counts; any absent JSON key leaves its field
 * at null or 0.
 */
package business.community.model

import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ThumbupRankInfo {
    val id: String? = null
    val time: Time? = null
    val accountId: String? = null
    val day: String? = null
    @SerialName(value = "today_count")
    val todayCount: Int = 0
    @SerialName(value = "total_count")
    val totalCount: Int = 0
    /**
     * Read from the JSON key "rank", not "todayRank".
     */
    @SerialName(value = "rank")
    val todayRank: Int = 0
}
