package business.me.model

import business.model.bean.AccountDetail
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent JSON keys decode to zero or null instead of failing.
 */
@Serializable
data class IntimacyRewardProgress(
    var progress: Int = 0,
    var status: Int = 0,
    @SerialName("award_coin") var awardCoin: Int = 0,
    @SerialName("first_finisher_id") var firstFinisherId: String? = null
) {
    // Serialized, but kept out of equals, hashCode, toString and copy
    var account: AccountDetail? = null
}
