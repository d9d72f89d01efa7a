/*
 * Accepts an exchange order, applies the returned balances and removes that order from the hall
 * list.
 */
package business.activity.pharmacy404

import platform.util.generateId
import platform.util.toast

internal suspend fun Pharmacy404PageModel.acceptExchangeRequest(orderId: String, onSuccess: () -> Unit) {
    try {
        val result = Pharmacy404Api.exchangeAccept(generateId().toULong().toString(), orderId)
        // A null result or data skips the balances, the removal, the toast and onSuccess, but the
        // finally block still clears requesting.
        val reply = result?.data ?: return
        applyExchangeBalances(reply)
        exchangeHallItems = exchangeHallItems.filter { it.orderId != orderId }
        toast("交换成功")
        onSuccess()
    } finally {
        requesting = false
    }
}
