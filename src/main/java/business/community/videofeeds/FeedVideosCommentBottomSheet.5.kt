package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.feed_bottom_hint
import and.composeapp.generated.resources.reply
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.community.model.FeedComment
import business.community.widget.BottomInputPanel
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import platform.util.log

@Composable
private fun BottomInputPanelContent(
    model: FeedCommentsViewModel
) {
    val tag = "FeedVideosCommentBottomSheet"
    BottomInputPanel(
        keyboardAction = model.panelKeyboardAction,
        replyHint = if (model.replyCommentName.isEmpty()) stringResource(Res.string.feed_bottom_hint)
        else stringResource(Res.string.reply) + "@${model.replyCommentName}",
        extraInput = model.inputText,
        onKeyboardActionCallback = remember(model) {
            { imeAction, input, showReplyHint ->
                log(
                    tag = tag,
                    msg = "onKeyboardActionCallback : action = $imeAction, input = $input"
                )
                // On action 1, if the reply hint is no longer shown, the reply target is dropped,
                // so the next send is a top-level comment.
                if (imeAction == 1 && !showReplyHint) {
                    model.replyComment = null
                    model.replyCommentName = ""
                }
                // Resets the consumed action to 0, so setting 1 again on the next hide is a new
                // value.
                model.panelKeyboardAction = 0
            }
        },
        autoFocus = false,
        maxLength = 300,
        fontSize = 16.sp,
        onPanelHeightChanged = remember {
            { height -> }
        },
        onCallback = remember(model) {
            { input ->
                model.commitComment(input) {
                    model.replyComment = null
                    model.replyCommentName = ""
                    // The count rises only when the commit returns a comment. The reply target
                    // above is cleared either way.
                    it?.let { comment ->
                        model.commentsCount += 1
                        if (comment.level == 1) model.viewModelScope.launch { model.launchLevelOneReply() }
                    }
                }
            }
        }
    )
}

@Composable
private fun HandleBottomSheetStateChanges(
    bottomSheetState: BottomSheetScaffoldState,
    model: FeedCommentsViewModel,
    onDismiss: ((String, Int) -> Unit)?,
    updateHidden: (Boolean) -> Unit,
) {
    val tag = "FeedVideosCommentBottomSheet"
    // Restarts whenever the sheet's current value changes.
    LaunchedEffect(bottomSheetState.bottomSheetState.currentValue) {
        bottomSheetState.bottomSheetState.currentValue.let { curValue ->
            val isHidden = curValue == SheetValue.PartiallyExpanded
            updateHidden(isHidden)
            log(tag = tag, msg = "isHidden = $isHidden")
            if (isHidden) {
                model.polymerState.scrollToItem(1)
                model.panelKeyboardAction = 1
                onDismiss?.invoke(
                    model.currentFeed.id, model.commentsCount
                )
            } else {
                model.polymerState.scrollToItem(0)
                // Refreshes unless the first item is a FeedComment of the current feed. An empty
                // list or a different first item type gives null here, which also triggers a
                // refresh.
                if ((model.polymerItems.getOrNull(0) as? FeedComment)?.feedId != model.currentFeed.id) {
                    model.startRefreshing()
                    log(tag = tag, msg = "startRefreshing")
                }
            }
        }
    }
}
