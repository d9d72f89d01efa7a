/*
 * Serializable bid state for one question slot, with each property tied to a snake_case JSON key.
 */
package business.find.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class HotSlotInfo {
    /**
     * Absent keys leave the empty or zero defaults.
     */
    @SerialName("question_id")
    var questionId: String = ""
    @SerialName("expire_at")
    var expireAt: Long = 0L
    @SerialName("current_bid")
    var currentBid: Long = 0L
    @SerialName("min_bid")
    var minBid: Long = 0L
}
