package business.vip

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Coroutine body that reloads the coin balances shown in the recharge dialog.
internal suspend fun refreshRechargeCoinsTaskB(
    scope: CoroutineScope,
    isDiamond: Boolean,
    totalCoins: MutableState<Int>,
    rechargedCoins: MutableState<Int>,
    freeCoins: MutableState<Int>,
) {
    // All five values pass through unchanged; naming them stops the three Int states being swapped
    // when parameters are reordered.
    refreshCoins(
        scope = scope,
        isDiamond = isDiamond,
        totalCoins = totalCoins,
        rechargedCoins = rechargedCoins,
        freeCoins = freeCoins
    )
}
