package business.vip

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Coroutine body that reloads the coin balances shown in the recharge dialog.
internal suspend fun refreshRechargeCoinsTaskA(
    scope: CoroutineScope,
    isDiamond: Boolean,
    totalCoins: MutableState<Int>,
    rechargedCoins: MutableState<Int>,
    freeCoins: MutableState<Int>,
) {
    // Named arguments keep the three same-typed Int states from being swapped if either parameter
    // list is reordered.
    refreshCoins(
        scope = scope,
        isDiamond = isDiamond,
        totalCoins = totalCoins,
        rechargedCoins = rechargedCoins,
        freeCoins = freeCoins
    )
}
