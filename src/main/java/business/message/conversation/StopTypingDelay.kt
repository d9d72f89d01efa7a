/*
 * Waits 3000 ms, then calls stopTyping on the page model.
 */
package business.message.conversation

import kotlinx.coroutines.delay

private suspend inline fun ConversationIMPageModel.stopTypingAfterDelay() {
    delay(3000)
    stopTyping()
}
