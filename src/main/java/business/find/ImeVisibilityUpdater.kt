/*
 * Applies one keyboard visibility reading, captured at construction, to shared panel and focus
 * flags; every invoke repeats the same update.
 */
package business.find

import androidx.compose.runtime.MutableState
import platform.util.log

internal class ImeVisibilityUpdater(
    isImeVisible: Boolean,
    getImeHeight: MutableState<Boolean>,
    emojiPanelShow: MutableState<Boolean>,
    keepEmojiPanelShow: MutableState<Boolean>,
    focused: MutableState<Boolean>,
) {
    private val isImeVisible: Boolean = isImeVisible
    private val getImeHeight: MutableState<Boolean> = getImeHeight
    private val emojiPanelShow: MutableState<Boolean> = emojiPanelShow
    private val keepEmojiPanelShow: MutableState<Boolean> = keepEmojiPanelShow
    private val focused: MutableState<Boolean> = focused

    operator fun invoke() {
        // Visible keyboard sets getImeHeight, emojiPanelShow and focus to true; hidden keyboard
        // drops focus and hides the panel unless keepEmojiPanelShow is set.
        focused.value =
            if (isImeVisible) {
                getImeHeight.value = true
                emojiPanelShow.value = true
                true
            } else {
                if (!keepEmojiPanelShow.value) {
                    emojiPanelShow.value = false
                }
                false
            }
        // keepEmojiPanelShow lasts for one update only, so it is reset after being read.
        keepEmojiPanelShow.value = false
        log("PublishFeedPage::isImeVisible = $isImeVisible")
    }
}
