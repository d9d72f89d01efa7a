/*
 * Counts the entries the message popup menu will show and stores the count in popupCount.
 */
package business.message.conversation.member

import androidx.compose.runtime.MutableState

/**
 * 根据菜单项可见性更新气泡计数
 */
internal fun updatePopupCount(
    showAudioPort: () -> Boolean,
    showCopy: () -> Boolean,
    showRecall: () -> Boolean,
    showReply: () -> Boolean,
    showEmojiCollect: () -> Boolean,
    popupCount: MutableState<Int>,
) {
    // Starts at 1 before any optional entry is counted, so with only copy and reply visible the
    // count is 3.
    var count = 1
    if (showAudioPort()) count++
    if (showCopy()) count++
    if (showRecall()) count++
    if (showReply()) count++
    if (showEmojiCollect()) count++
    popupCount.value = count
}
