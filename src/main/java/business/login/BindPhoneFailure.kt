/*
 * Toasts only ResultException errors; every exception clears the binding flag, which re-enables
 * the bind button.
 */
package business.login

import androidx.compose.runtime.MutableState
import library.request.ResultException
import platform.util.toast

@Suppress("unused")
fun bindPhoneFailure(e: Exception, isBindingState: MutableState<Boolean>) {
    if (e is ResultException) {
        e.toast()
    }
    isBindingState.value = false
}
