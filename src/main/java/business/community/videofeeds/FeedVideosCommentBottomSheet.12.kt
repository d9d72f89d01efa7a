package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_comment_content_deleted
import and.composeapp.generated.resources.reply
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.community.feeddetail.FirstCommentBadge
import business.community.model.FeedComment
import business.community.widget.ExpandableEmojiText
import business.community.widget.adminDeleteFeedMenu
import business.community.widget.getTimeStr
import kotlinx.coroutines.launch
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource

// Draws a comment's body text with its first-comment badge, and a metadata row with time, city and reply.
@Composable
private fun CommentContentText(
    model: FeedCommentsViewModel,
    comment: FeedComment,
    isTop: Boolean,
    onDeletedAction: (Int) -> Unit,
    clipboardManager: ClipboardManager
) {
    HeightSpace(6.dp)
    // Read once during composition and captured, so the long-press coroutine uses this value
    // instead of reading it later.
    val deleteMenu = adminDeleteFeedMenu
    // The badge is only shown on the first, top-level, not deleted comment
    val isShowFirstCommentBadge = comment.isFirst &&
        comment.level == 1 &&
        !comment.isDelete
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A weight with fill = false lets the text take only the width it needs, but shrink so the
        // badge still fits.
        ExpandableEmojiText(
            text = if (comment.isDelete) {
                // Deleted comments show the placeholder even when their content is still present.
                stringResource(Res.string.home_meet_comment_content_deleted)
            } else {
                // A null content shows as empty text.
                comment.content ?: ""
            },
            modifier = Modifier.weight(1f, false),
            replyName = comment.replayAccountName ?: "",
            maxShowLength = 60,
            maxLines = 5,
            normalTextSize = 14.sp,
            normalFontWeight = FontWeight.Normal,
            onLongClick = {
                model.viewModelScope.launch {
                    // Launched in the view model's scope, so the delete-or-copy work keeps running
                    // even if this item leaves composition.
                    deleteOrCopyCommentContent(
                        model = model,
                        selectedFeedComment = comment,
                        isTop = isTop,
                        onDeletedAction = onDeletedAction,
                        clipboardManager = clipboardManager,
                        adminDeleteFeedMenu = deleteMenu
                    )
                }
            },
            onReplayClick = {
                model.panelKeyboardAction = 2
                model.replyComment = comment
                model.replyCommentName = model.replyComment?.account?.name ?: ""
            }
        )
        if (isShowFirstCommentBadge) {
            WidthSpace(4.dp)
            FirstCommentBadge()
        }
    }
}

/**
 * Shows time, city and a reply action that makes the same three view-model assignments as
 * onReplayClick in CommentContentText.
 */
@Composable
private fun CommentMetadataRow(
    comment: FeedComment,
    city: String,
    model: FeedCommentsViewModel
) {
    HeightSpace(6.dp)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = getTimeStr(comment.time),
            color = color999,
            fontSize = 12.sp
        )
        WidthSpace(4.dp)
        Text(
            text = city,
            color = color999,
            fontSize = 12.sp
        )
        WidthSpace(8.dp)
        Text(
            text = stringResource(Res.string.reply),
            modifier = Modifier.noIndicationClickable {
                model.panelKeyboardAction = 2
                // Set before replyCommentName, which is read back from it; a comment with no
                // account gives an empty name.
                model.replyComment = comment
                model.replyCommentName = model.replyComment?.account?.name ?: ""
            },
            color = color666,
            fontSize = 12.sp
        )
    }
}
