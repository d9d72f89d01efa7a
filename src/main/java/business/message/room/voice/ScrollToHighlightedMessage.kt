/*
 * Animates the list to the highlighted message, then clears the highlight id.
 */
package business.message.room.voice

import imlib.model.bean.Message
import kotlinx.coroutines.delay

private suspend fun VoiceRoomIMPageModel.scrollToHighlightedMessage() {
    val index = data.indexOfFirst { (it as? Message)?.id == highlightMsgId }
    // When no message matches, this returns early and the highlight id stays set.
    if (index < 0) return
    listState.animateScrollToItem(index)
    delay(500)
    highlightMsgId = ULong.MIN_VALUE
}
