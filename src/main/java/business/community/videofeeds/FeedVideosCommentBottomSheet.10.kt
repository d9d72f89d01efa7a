package business.community.videofeeds

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import business.community.model.FeedComment
import business.community.widget.adminDeleteFeedMenu
import kotlinx.coroutines.launch
import library.extension.WidthSpace

/**
 * Draws one comment row: avatar, then name, text, metadata and an optional top badge, with
 * tap-to-reply and long-press-menu gestures.
 */
@Composable
private fun CommentMainContent(
    comment: FeedComment,
    model: FeedCommentsViewModel,
    isTop: Boolean,
    onDeletedAction: (Int) -> Unit,
    clipboardManager: ClipboardManager,
    name: String,
    isFeedAuthor: Boolean,
    city: String
) {
    Row (
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.padding(start = 5.dp, end = 5.dp, top = 3.dp, bottom = 0.dp).fillMaxWidth()
    ){
        // Only level 2 comments get the 48dp indent; every other level starts at the row edge.
        if (comment.level == 2) {
            WidthSpace(48.dp)
        }
        CommentAvatar(comment)

        WidthSpace(width = 8.dp)
        val menus = adminDeleteFeedMenu
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth().padding(top = 5.dp)
                // Tap starts a reply to this comment; long press opens the comment menu.
                .pointerInput(Unit) {
                    // replyComment is set before replyCommentName because the name is read back
                    // from it; a comment without an account gives an empty name.
                    detectTapGestures(onTap = {
                        model.panelKeyboardAction = 2
                        model.replyComment = comment
                        model.replyCommentName = model.replyComment?.account?.name?:""
                    },
                        onLongPress = {
                            model.viewModelScope.launch {
                                commentMainContentMenu(
                                    menus ,model, comment, isTop, onDeletedAction, clipboardManager
                                )
                            }
                        },)
                },
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth()
            ){
                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ){
                    CommentUserInfoRow(name, comment, isFeedAuthor)
                    CommentContentText(model, comment, isTop, onDeletedAction, clipboardManager)
                    CommentMetadataRow(comment, city, model)
                    // The badge appears only for the top comment, below the metadata.
                    if (isTop) {
                        TopCommentBadge()
                    }
                }
            }
        }
    }
}
