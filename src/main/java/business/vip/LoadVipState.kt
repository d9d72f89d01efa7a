/*
 * Fetches the current account's profile with the vip_card field and copies its VIP validity and
 * expiry time into Compose state on the main thread.
 */
package business.vip

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.orFalse

internal suspend fun loadVipState(validVip: MutableState<Boolean>, vipExpireTime: MutableState<Long>) {
    val result =
        UserApi.getProfile(AccountManager.accountId, arrayListOf("vip_card"))
    // A null response leaves both states unchanged.
    if (result != null) {
        withContext(Dispatchers.Main) {
            // A missing data or vipCard gives false here and 0L below, so a response without a
            // card clears both states.
            validVip.value = result.data?.vipCard?.validVip().orFalse()
            vipExpireTime.value = result.data?.vipCard?.getVipExpireTime() ?: 0L
        }
    }
}
