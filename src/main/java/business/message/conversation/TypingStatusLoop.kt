/*
 * Sends user status 1 once per second until the given scope is no longer active.
 */
package business.message.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private suspend inline fun ConversationIMPageModel.keepTypingStatus(scope: CoroutineScope) {
    while (scope.isActive) {
        delay(1000)
        sendUserStatus(1)
    }
}
