/*
 * Opens the publish-feed mention dialog for each true value collected from a Boolean flow. Before
 * showing it, the collector clears the model's showMention flag, drops focus, and hides the
 * keyboard and bottom panel. Friends picked in the dialog are merged into the model's text, and
 * then publish validity is checked again.
 */
package business.community

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import business.common.widget.BottomPanelLayoutState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Opens the mention dialog when a true value is collected. */
internal class MentionTriggerCollector(
    private val model: PublishFeedPageModel,
    private val bottomPanelLayoutState: BottomPanelLayoutState,
    private val focusManager: FocusManager,
    private val imeController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val focusRequester: FocusRequester,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (!value) return
        model.showMention = false
        // Read before the hide calls below, so it records the state from before the dialog.
        val keyboardVisible = bottomPanelLayoutState.isKeyboardVisible
        focusManager.clearFocus(force = true)
        imeController?.hide()
        bottomPanelLayoutState.hideIme()
        bottomPanelLayoutState.hidePanel()
        showPublishFeedMentionDialog(
            {
                // Restore the keyboard if it was open before the dialog appeared
                if (keyboardVisible) {
                    // Launched on the given scope, so the callback returns without waiting for the
                    // delay.
                    scope.launch {
                        delay(200)
                        // Any exception from requestFocus is swallowed, so the keyboard show below
                        // still runs.
                        runCatching { focusRequester.requestFocus() }
                        imeController?.show()
                    }
                }
            },
            { selectedFriends ->
                model.textInputContent = applyMentionPicks(
                    model.textInputContent,
                    model.atUserMaps,
                    selectedFriends,
                )
                model.validCanPublish()
            },
        )
    }
}
