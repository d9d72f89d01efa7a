package business.activity.pharmacy404

/**
 * Immutable UI data for one previewed gift; only name has no default.
 */
data class Pharmacy404GiftPreviewUi(
    val productCode: String = "",
    val name: String,
    val iconUrl: String = "",
    val giftValue: Int = 0,
)
