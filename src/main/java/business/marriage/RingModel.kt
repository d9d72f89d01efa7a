/*
 * Holds the coin balance as Compose state alongside a plain refresh flag, and getCoins fills the
 * balance from the account API in the background.
 */
package business.marriage

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.model.api.UserApi
import business.vip.model.CoinBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.polymer.PolymerModel

class RingModel : PolymerModel() {
    var coinBean: CoinBean? by mutableStateOf(null)
    fun getCoins() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null response or null data leaves the previous balance unchanged.
            coinBean = UserApi.getAccountCoin()?.data ?: return@launch
        }
    }

    var refresh = false
}
