/*
 * After 300 ms, scrolls by -100 if the list can scroll backward.
 */
package business.message.conversation

import kotlinx.coroutines.delay

private suspend inline fun ConversationIMPageModel.scrollAfterDelay() {
    delay(300)
    if (listState.canScrollBackward) {
        dataBoxState.animateScrollBy(-100f)
    }
}
