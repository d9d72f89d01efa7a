/*
 * Display data for a gained reward; icon, expiry and value default to empty or zero.
 */
package business.activity.pharmacy404

data class Pharmacy404GainRewardUi(
    val name: String,
    val iconUrl: String = "",
    val expireDays: Int = 0,
    val giftValue: Int = 0,
)
