/*
 * Waits half a second, then hides the keyboard through hideKeyboardPanel and clears the emoji and
 * pin flags, so it must run inside a coroutine.
 */
package business.community.widget

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

private suspend fun hideInputPanelAfterDelay(
    isImeVisible: Boolean,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    focused: MutableState<Boolean>,
    showEmoji: MutableState<Boolean>,
    pin: MutableState<Boolean>
) {
    delay(500)
    hideKeyboardPanel(isImeVisible, focusRequester, keyboardController, focused)
    showEmoji.value = false
    pin.value = false
}
