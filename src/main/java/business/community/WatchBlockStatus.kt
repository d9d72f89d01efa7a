/*
 * Checks once whether an account is blocked and publishes the result to Compose state on the main
 * thread. If the account is not blocked, it keeps reporting status 2 and marks the report as sent.
 */
package business.community

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import business.model.api.sendUserStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

context(scope: CoroutineScope)
internal suspend fun watchBlockStatus(
    accountId: String,
    isBlocked: MutableState<Boolean>,
    hasSentStatus: MutableState<Boolean>
) {
    with(scope) {
        val data = UserApi.isUserBlock(accountId)
        // A null response or a missing field counts as not blocked.
        val blocked = data?.data?.isBlocked ?: false
        withContext(Dispatchers.Main) {
            with(isBlocked) {
                setBlockedState(blocked)
            }
        }
        // A blocked account gets no status reports, and hasSentStatus is left untouched.
        if (blocked) {
            return
        }
        // Report status 2 every 4 seconds while the scope stays active
        while (isActive) {
            sendUserStatus(AccountManager.accountId, accountId, 2)
            hasSentStatus.value = true
            delay(4000)
        }
    }
}
