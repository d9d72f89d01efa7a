/*
 * Fetches a new coin balance through a suspend callback and sets a refreshing flag for the length
 * of the call.
 */
package business.activity.luckysheep

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

private suspend fun refreshCoinLessBalance(
    onRefreshBalance: suspend () -> Int,
    refreshing: MutableState<Boolean>,
    balance: MutableIntState,
) {
    refreshing.value = true
    // If the callback throws, refreshing stays true and balance keeps its old value.
    balance.intValue = onRefreshBalance()
    refreshing.value = false
}
