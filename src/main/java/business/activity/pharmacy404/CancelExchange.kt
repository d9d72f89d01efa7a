/*
 * Cancels one of the user's own exchange orders, applies the returned balances and removes that
 * order from the mine list.
 */
package business.activity.pharmacy404

import platform.util.generateId
import platform.util.toast

internal suspend fun Pharmacy404PageModel.cancelExchangeRequest(orderId: String, onSuccess: () -> Unit) {
    try {
        val result = Pharmacy404Api.exchangeCancel(generateId().toULong().toString(), orderId)
        val reply = result?.data ?: return
        applyExchangeBalances(reply)
        exchangeMineItems = exchangeMineItems.filter { it.orderId != orderId }
        toast("已撤摊")
        onSuccess()
    } finally {
        // This runs on success, on the early return or on an exception, so requesting is cleared
        // on every path.
        requesting = false
    }
}
