/*
 * Adds an overall progress and a pending award count to CodexBean.
 */
package business.me.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CodexTabDetail : CodexBean() {
    /**
     * Stays null when the decoded JSON lacks this key.
     */
    @SerialName("total_progress")
    var totalProgress: CodexProgress? = null

    /**
     * 待领取的奖励数量
     */
    @SerialName("can_receive_award_num")
    var awardNum: Int = 0
}
