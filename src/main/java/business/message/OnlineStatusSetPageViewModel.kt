/*
 * Keeps the account's online or invisible toggle for a settings page. onLaunch seeds checkOnline
 * from the account's invisible flag. changeStatus sends the opposite of the chosen state as
 * hide_status on the IO dispatcher. Only after a successful reply does it update the stored
 * account and checkOnline on the main thread.
 */
package business.message

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe

class OnlineStatusSetPageViewModel : ViewModel() {

    /**
     * True means the account is shown as online, which is the inverse of the account's invisible
     * flag.
     */
    var checkOnline by mutableStateOf(true)

    var isRequesting by mutableStateOf(false)

    fun onLaunch() {
        checkOnline = !AccountManager.account.invisible
    }

    fun changeStatus(isOnline: Boolean) {
        // Taps are ignored while a request is in flight, so only one update runs at a time.
        if (isRequesting) return

        isRequesting = true
        viewModelScope.launch(Dispatchers.IO) {
            val success = BaseAPI.path("v1/account/update_hide_status")
                .addBody("hide_status", !isOnline)
                .requestAsSuccessResultSafe(true)

            // On failure both the account and checkOnline keep their old values, so the toggle
            // stays where it was.
            if (success) {
                withContext(Dispatchers.Main) {
                    AccountManager.updateAccount { invisible = !isOnline }
                    checkOnline = isOnline
                }
            }

            // isRequesting stays true for a short pause after the request and is then cleared,
            // whether or not the request succeeded.
            delay(100)
            withContext(Dispatchers.Main) {
                isRequesting = false
            }
        }
    }

}
