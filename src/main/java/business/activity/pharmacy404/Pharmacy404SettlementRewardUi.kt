/*
 * Describes one settlement reward for display: name, integer gift value and an optional icon URL.
 */
package business.activity.pharmacy404

internal data class Pharmacy404SettlementRewardUi(
    val name: String,
    val giftValue: Int,
    val iconUrl: String? = null,
)
