/*
 * Unserialized holder of a shortfall count, a ticket price in coins and a draw type.
 */
package business.game.capsuleMachine

data class CouponShortInfo(
    val missing: Int,       // 还差多少
    val coinPerTicket: Int = 10,  // 每个金币券价格
    val drawType: Int = 0,
)
