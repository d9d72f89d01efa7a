/*
 * Requests focus through the given FocusRequester as a suspending, invokable action.
 */
package business.redpack

import androidx.compose.ui.focus.FocusRequester

class RequestReplyFocus(
    private val focusRequester: FocusRequester
) {
    suspend operator fun invoke() {
        focusRequester.requestFocus()
    }
}
