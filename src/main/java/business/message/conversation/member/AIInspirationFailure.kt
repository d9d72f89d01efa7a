/*
 * Handles a failed inspiration request by clearing the loading flag and then reacting to the kind
 * of exception.
 */
package business.message.conversation.member

import library.request.ResultException
import platform.util.toast

internal fun MemberIMPageModel.handleAIInspirationFailure(
    e: Exception,
    lessVitCallback: () -> Unit,
) {
    refreshLoading = false

    if (e is ResultException) {
        // Error code 30004 sets vitExhausted and skips the toast.
        if (e.errorCode == 30004) {
            vitExhausted = true
            lessVitCallback()
        } else {
            toast(e)
        }
    } else {
        toast(e, "获取灵感回复失败")
    }
}
