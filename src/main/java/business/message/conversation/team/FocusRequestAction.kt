/*
 * Moves input focus to the given requester from a coroutine.
 */
package business.message.conversation.team

import androidx.compose.ui.focus.FocusRequester

suspend fun focusRequestAction(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
