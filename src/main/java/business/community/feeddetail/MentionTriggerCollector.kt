/*
 * Handles a mention trigger. It closes the input area and opens the mention picker dialog, and
 * picked members are merged into the model's input text. It shares the ignore-next-hide flag with
 * the keyboard collector, so this forced hide keeps the reply target. It also remembers whether
 * the keyboard was up, so it can be restored when the dialog is dismissed.
 */
package business.community.feeddetail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import business.common.widget.BottomPanelLayoutState
import business.community.applyMentionPicks
import business.community.showPublishFeedMentionDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MentionTriggerCollector(
    private val model: FeedDetailPage2ViewModel,
    private val bottomPanelLayoutState: BottomPanelLayoutState,
    private val ignoreNextKeyboardHide: MutableState<Boolean>,
    private val focusManager: FocusManager,
    private val imeController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester,
) : FlowCollector<Boolean> {
    override suspend fun emit(
        value: Boolean,
    ) {
        val trigger = value
        if (!trigger) return
        model.showMention = false
        val keyboardVisibleBeforePublishMention = bottomPanelLayoutState.isKeyboardVisible
        // The flag is set only when a panel or keyboard is actually open. Set with nothing open,
        // it could stay pending and swallow a later, unrelated hide.
        if (bottomPanelLayoutState.currentPanelName.isNotEmpty() ||
            bottomPanelLayoutState.imeHeight > 0.dp
        ) {
            ignoreNextKeyboardHide.value = true
        }
        // Focus, the system keyboard and the layout state's IME and panel are all closed before
        // the dialog shows.
        focusManager.clearFocus(force = true)
        imeController?.hide()
        bottomPanelLayoutState.hideIme()
        bottomPanelLayoutState.hidePanel()
        model.showEmoji = false
        // onConfirm inserts the picked mentions and enables send only when the resulting text is
        // non-empty.
        showPublishFeedMentionDialog(
            onDismiss = {
                if (keyboardVisibleBeforePublishMention) {
                    scope.launch {
                        // The short wait lets the dialog close first. runCatching guards
                        // requestFocus, which throws if the requester isn't attached.
                        delay(200)
                        runCatching { focusRequester.requestFocus() }
                        bottomPanelLayoutState.showIme()
                    }
                }
            },
            onConfirm = { selectedMembers ->
                model.textInputContent =
                    applyMentionPicks(
                        textInput = model.textInputContent,
                        atUserMaps = model.atUserMaps,
                        picks = selectedMembers,
                    )
                model.enableSendBtn = model.textInputContent.text.isNotEmpty()
            },
        )
    }
}
