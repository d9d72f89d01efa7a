/*
 * Ends a failed polish: clears generating and toasts the error with fallback text.
 */
package business.community

import androidx.compose.runtime.MutableState
import platform.util.toast

internal fun handlePolishException(e: Exception, generating: MutableState<Boolean>) {
    generating.value = false
    e.toast("润色失败，请稍后重试")
}
