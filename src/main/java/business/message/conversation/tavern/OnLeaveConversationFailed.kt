/*
 * Resets the in-progress flag after a failed leave so the user can try again.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.MutableState

import platform.util.toast

internal fun onLeaveConversationFailed(
    leavingConversationInProgress: MutableState<Boolean>
) {
    leavingConversationInProgress.value = false
    toast("退出失败，请重试")
}
