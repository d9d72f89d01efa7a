/*
 * Immutable gift record; only productCode and name must be supplied.
 */
package business.activity.pharmacy404

data class Pharmacy404GiftUi(
    val productCode: String,
    val name: String,
    val iconUrl: String = "",
    val giftValue: Int = 0,
)
