/*
 * Exchanges a score product through CapsuleApi with the exchanging flag held true, and on a
 * non-null result toasts, raises that product's exchangedCount in products, clears the flag, then
 * refetches state to pass the score to onScoreChange.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.MutableState

import platform.util.toast

internal suspend fun exchangeScoreProduct(
    product: CapsuleScoreProduct,
    quantity: Int,
    exchanging: MutableState<Boolean>,
    products: MutableState<List<CapsuleScoreProduct>>,
    onScoreChange: (Long) -> Unit
) {
    exchanging.value = true
    val result = try {
        CapsuleApi.exchange(product.code, quantity)
    } catch (e: Throwable) {
        // Cleared before rethrowing, so a thrown call never leaves exchanging stuck true.
        exchanging.value = false
        throw e
    }
    if (result == null) {
        exchanging.value = false
        return
    }
    toast("兑换成功")
    // Add the exchanged quantity to the matching product's count
    products.value = products.value.map { current ->
        if (current.code == product.code) {
            current.copy(exchangedCount = current.exchangedCount + quantity)
        } else {
            current
        }
    }
    exchanging.value = false
    // Refresh the score from the server after exchanging
    CapsuleApi.state()?.data?.let {
        onScoreChange(it.score)
    }
}
