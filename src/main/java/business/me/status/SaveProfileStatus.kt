/*
 * Sends the chosen icon id and content to the server. Then, on the main thread, it clears the
 * saving flag, and a valid returned status is cached, stored on the account and passed to onSaved.
 */
package business.me.status

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.toast

suspend fun saveProfileStatus(
    selectedIconIdState: MutableState<String>,
    selectedContentState: MutableState<String>,
    onSaved: (ProfileStatusSnapshot) -> Unit,
    savingState: MutableState<Boolean>
) {
    val response = UserApi.updateProfileStatus(
        selectedIconIdState.value,
        selectedContentState.value
    )
    val savedStatus = response?.data
    withContext(Dispatchers.Main) {
        // This runs even when the response or its data is null, so the saving flag also ends on
        // failure.
        savingState.value = false
        if (savedStatus != null && savedStatus.isValid()) {
            cacheProfileStatus(savedStatus)
            AccountManager.updateProfile { account?.profileStatus = savedStatus }
            "\u72b6\u6001\u8bbe\u7f6e\u6210\u529f".toast()
            onSaved(savedStatus)
        }
    }
}
