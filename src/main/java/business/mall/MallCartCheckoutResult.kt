/*
 * Checkout summary: unit counts, the bought units each with qty 1, and the coins needed for a
 * recharge.
 */
package business.mall

data class MallCartCheckoutResult(
    val successUnits: Int,
    val failedUnits: Int,
    val stoppedEarly: Boolean,
    val purchased: List<MallCartItem> = emptyList(),
    val needRecharge: Boolean = false,
    val needPayCoins: Int = 0,
)
