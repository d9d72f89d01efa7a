package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_comment_content_expose_more
import and.composeapp.generated.resources.home_meet_comment_content_fold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import business.community.model.FeedComment
import library.extension.WidthSpace
import org.jetbrains.compose.resources.stringResource

// Row of actions under a comment's replies: expose more replies, or fold them again.
@Composable
private fun FeedVideosCommentActions(
    model: FeedCommentsViewModel,
    comment: FeedComment,
    function: (Any?) -> Unit,
    state: MutableState<Boolean>,
) {
    TextAction(
        stringResource(Res.string.home_meet_comment_content_expose_more),
        true,
        remember(model, comment) {
            {
                exposeLoadMoreFirst(model, comment, state)
            }
        },
    )
    WidthSpace(30.dp)
    TextAction(
        stringResource(Res.string.home_meet_comment_content_fold),
        false,
        remember(model, comment, function) {
            {
                model.foldComments(
                    comment,
                    function,
                )
                // A true value in state means folded, and it is set only after foldComments
                // returns.
                writeFoldedFlag(state, true)
            }
        },
    )
}

private fun exposeLoadMoreFirst(
    model: FeedCommentsViewModel,
    comment: FeedComment,
    state: MutableState<Boolean>,
) {
    // The folded flag is cleared before exposeLoadMore runs, so state already reads unfolded when
    // loading starts.
    writeFoldedFlag(state, false)
    model.exposeLoadMore(comment)
}

private fun writeFoldedFlag(
    state: MutableState<Boolean>,
    value: Boolean,
) {
    state.value = value
}
