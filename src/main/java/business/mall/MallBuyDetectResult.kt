/*
 * Outcome of one mall purchase; noCoins marks a failure caused by a lack of coins.
 */
package business.mall

internal data class MallBuyDetectResult(
    val ok: Boolean,
    val noCoins: Boolean = false,
)
