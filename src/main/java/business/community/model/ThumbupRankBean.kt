/*
 * A kotlinx-serializable record of an account's thumb-up totals, daily count, rank and score, with
 * snake_case JSON keys mapped onto properties through SerialName.
 */
package business.community.model

import business.model.bean.Account
import business.model.bean.Time
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ThumbupRankBean {
    val id: String? = null
    val time: Time? = null
    @SerialName("account_id")
    var accountId: String? = null
    @SerialName("total_count")
    var totalCount: Int = 0
    @SerialName("today_count")
    val todayCount: Int = 0
    val day: String? = null
    val rank: Int = 0
    val score: Int = 0
    var account: Account? = null

    /**
     * Returns todayCount only when it is positive and otherwise falls back to score; for example,
     * todayCount 0 and score 7 returns 7.
     */
    fun getCount(): Int {
        return if (todayCount > 0) todayCount else score
    }
}
