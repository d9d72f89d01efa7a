/*
 * Clears the submitting flag, then toasts latestMin as the minimum cost.
 */
package business.find

import androidx.compose.runtime.MutableState

import platform.util.toast

fun showSubmitCost(latestMin: Long, submitting: MutableState<Boolean>) {
    submitting.value = false
    toast("本次替换需花费 ${latestMin}咩币 及以上")
}
