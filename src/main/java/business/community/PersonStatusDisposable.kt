/*
 * On disposal, sends a person-status update for the viewed account from an IO coroutine, but only
 * when it is someone else's account and a status was already sent.
 */
package business.community

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import kotlinx.coroutines.launch
import library.extension.ioCoroutine

class PersonStatusDisposable(
    private val accountId: String,
    private val hasSentStatus: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        if (accountId != AccountManager.accountId && hasSentStatus.value) {
            ioCoroutine().launch {
                sendPersonStatus(accountId)
            }
        }
    }
}
