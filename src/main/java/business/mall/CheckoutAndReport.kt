/*
 * Turns one cart checkout result into UI feedback on the main dispatcher: a recharge prompt, a
 * partial-success toast, purchase tracking, a success dialog and closing the cart.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_cart_checkout_partial
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

// Checks out the selected cart items, then reports the outcome on the main thread.
internal class CheckoutAndReport(
    private val selectedTotal: Int,
    private val onCheckoutSuccess: () -> Unit,
    private val onDismiss: () -> Unit
) {
    suspend operator fun invoke(dismissProgress: () -> Unit) {
        val result = checkoutMallCartSelected()
        withContext(Dispatchers.Main) {
            dismissProgress()
            // The recharge amount is at least selectedTotal, so needPayCoins 30 with selectedTotal
            // 50 asks for 50; this prompt appears even when some units succeeded.
            if (result.needRecharge) {
                showRechargeCoinBottomDialog(
                    result.needPayCoins.coerceAtLeast(selectedTotal),
                    "商城购物车"
                )
            }
            // With no successful units nothing further happens, so onCheckoutSuccess is never
            // called.
            if (result.successUnits <= 0) return@withContext

            onCheckoutSuccess()
            if (result.failedUnits > 0 || result.stoppedEarly) {
                Res.string.mall_cart_checkout_partial.toast(
                    *arrayOf(result.successUnits.toString())
                )
            }
            val purchased = result.purchased
            if (purchased.isNotEmpty()) {
                purchased.forEach { MallTrack.trackPurchaseSuccessFromCart(it) }
                onDismiss()
                showMallCartCheckoutSuccessDialog(purchased)
            } else if (MallCartStore.items.isEmpty()) {
                onDismiss()
            }
        }
    }
}
