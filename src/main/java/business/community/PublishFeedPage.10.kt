package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_pk
import and.composeapp.generated.resources.ic_publish_feed_room
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import business.common.widget.BottomPanelLayoutState
import kotlinx.coroutines.CoroutineScope
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.themeColorPurple

/**
 * Resets the topic search and returns focus to the text input. Focus is requested before show() so
 * the keyboard has a focused field to open for.
 */
private fun handleAddTopic(
    model: PublishFeedPageModel,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?
) {
    model.startNewHashtag()
    // Cleared so the topic list is not filtered by an earlier query.
    model.searchText = ""
    model.showTopics = true
    model.startRefreshing()
    focusRequester.requestFocus()
    // With a null controller this is skipped and only focus is requested.
    keyboardController?.show()
}

@Composable
private fun KeyboardActionToolbar(
    model: PublishFeedPageModel,
    scope: CoroutineScope,
    state: BottomPanelLayoutState,
    requester: FocusRequester,
    controller: SoftwareKeyboardController?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .padding(top = 6.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        KeyboardToolbarIcon(
            icon = {
                ResImage(
                    res = Res.drawable.ic_pk,
                    modifier = Modifier.size(28.dp),
                    colorFilter = ColorFilter.tint(if (model.usePk) themeColorPurple else middleTextColor),
                )
            },
            onClick = remember(model, controller) {
                {
                    // Hidden first so the keyboard does not stay open over the dialog.
                    controller?.hide()
                    showPublishFeedPkDialog(model)
                }
            }
        )
        KeyboardToolbarIcon(
            icon = {
                ResImage(
                    res = Res.drawable.ic_publish_feed_room,
                    modifier = Modifier.size(26.dp),
                    colorFilter = ColorFilter.tint(if (model.relateRoom != null) themeColorPurple else middleTextColor),
                )
            },
            onClick = remember(model) {
                { showRelateChatRoomDialog(model) }
            }
        )
        KeyboardToolbarIcon(
            icon = { PolishIcon() },
            onClick = remember(controller, model) {
                {
                    controller?.hide()
                    openFeedPolishDialog(model)
                }
            }
        )
        // Gives the emoji toggle a fixed, centred 36dp slot in the evenly spaced row.
        Box(modifier = Modifier.size(36.dp), contentAlignment = Alignment.Center) {
            EmojiToggleButton(model, state, requester)
        }
        KeyboardToolbarIcon(
            icon = { MentionIcon() },
            onClick = remember(model) { { model.showMention = true } }
        )
        KeyboardToolbarIcon(
            icon = { TopicIcon() },
            onClick = remember(model, requester, controller) {
                {
                    handleAddTopic(model, requester, controller)
                }
            }
        )

    }
}
