/*
 * Display model for one prize pool gift card, with only code and name required.
 */
package business.activity.pharmacy404

data class Pharmacy404PrizePoolItemUi(
    val productCode: String,
    val name: String,
    val iconUrl: String = "",
    val giftValue: Int = 0,
    val badge: String? = null
)
