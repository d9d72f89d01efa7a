/*
 * Waits two seconds, then refetches the vip_card profile for the account and writes its VIP
 * validity and expiry time into Compose state on the main thread.
 */
package business.vip

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import library.extension.orFalse

internal suspend fun reloadVipStateAfterPay(validVip: MutableState<Boolean>, vipExpireTime: MutableState<Long>) {
    delay(2000L)
    val accountId = AccountManager.account.id
    // An empty account id skips the request and leaves both states untouched.
    if (accountId.isEmpty()) {
        return
    }
    val data =
        UserApi.getProfile(accountId, arrayListOf("vip_card"))?.data ?: return
    withContext(Dispatchers.Main) {
        validVip.value = data.vipCard?.validVip().orFalse()
        vipExpireTime.value = data.vipCard?.getVipExpireTime() ?: 0L
    }
}
