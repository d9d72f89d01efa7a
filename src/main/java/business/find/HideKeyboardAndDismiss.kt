/*
 * Clears focus, hides the soft keyboard, waits briefly and then runs dismiss. It can only be
 * called from a coroutine.
 */
package business.find

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

suspend fun hideKeyboardAndDismiss(
    focusManager: FocusManager,
    imeController: SoftwareKeyboardController?,
    dismiss: () -> Unit
) {
    focusManager.clearFocus(force = true)
    imeController?.hide()
    // 收起键盘后稍等再关闭弹窗
    delay(80)
    dismiss()
}
