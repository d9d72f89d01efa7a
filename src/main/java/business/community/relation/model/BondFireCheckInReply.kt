/*
 * Decodes a check-in reply: whether self and partner are done, the streak count and whether the
 * fire is active.
 */
package business.community.relation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BondFireCheckInReply {
    @SerialName("fire_self_done") var fireSelfDone: Boolean = false
    @SerialName("fire_partner_done") var firePartnerDone: Boolean = false
    /**
     * Stays 0 when the payload omits this field.
     */
    @SerialName("fire_streak_days") var fireStreakDays: Int = 0
    @SerialName("fire_active") var fireActive: Boolean = false
}
