package business.community.videofeeds

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_meet_comment_content_expose_more
import and.composeapp.generated.resources.home_meet_comment_content_exposed_num_reply
import and.composeapp.generated.resources.home_meet_comment_content_fold
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import business.community.model.FeedComment
import org.jetbrains.compose.resources.stringResource

/**
 * 评论的解析
 * */
@Composable
fun FeedVideosCommentContent(
    comment: FeedComment,
    model: FeedCommentsViewModel,
    fold: Boolean = false,
    onDeletedAction: (Int) -> Unit,//评论删除回调
    onFoldSuccess: (Int) -> Unit,
) {
    val clipboardManager = LocalClipboardManager.current
    //是否为动态作者
    var isFeedAuthor by rememberSaveable {
        mutableStateOf(false)
    }
    var commentAuthor by rememberSaveable {
        mutableStateOf("")
    }
    var city by rememberSaveable {
        mutableStateOf("")
    }
    var gender by rememberSaveable {
        mutableStateOf(0)
    }
    // Plain remember, so this resets on recreation; the effect re-syncs it from fold.
    var isFold by remember {
        mutableStateOf(fold)
    }

    var isTop by remember {
        mutableStateOf(false)
    }

    // Keyed on the comment's hash and the top flag. A change in comment data or in hascommentTop
    // reruns it, but a reordering of polymerItems alone does not.
    LaunchedEffect(comment.hashCode(), model.hascommentTop) {
        //动态评论发布姓名
        commentAuthor = comment.account?.name ?: ""
        //gender
        gender = comment.account?.gender ?: 1
        //是否为动态作者
        isFeedAuthor = model.currentFeed.account?.id == comment.accountId
        //是否具有位置置顶的能力
        val firstCommentCurrent = model.polymerItems.toList().getOrNull(0) as? FeedComment
        // Only the first item in polymerItems can be top, and only while hascommentTop is exactly
        // true; null counts as false.
        isTop = firstCommentCurrent?.id == comment.id && (model.hascommentTop == true)
        // Written back onto the shared comment object: 2 for top, 1 otherwise.
        comment.status = if (isTop) 2 else 1

        //city
        city = comment.account?.ipRegion?.province ?: ""
        //是否折叠
        isFold = fold
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CommentMainContent(
            comment = comment,
            model = model,
            isTop = isTop,
            onDeletedAction = onDeletedAction,
            clipboardManager = clipboardManager,
            commentAuthor = commentAuthor,
            isFeedAuthor = isFeedAuthor,
            city = city
        )

        //判断是折叠还是展开
        when (model.checkComment(comment)) {
            // 1 shows the reply count, 2 fold, 3 the delete row, 4 expand more. Any other code
            // adds no action row.
            1 -> {
                CommentActionRowTemplate {
                    val message = stringResource(
                        Res.string.home_meet_comment_content_exposed_num_reply,
                        comment.children?.size ?: 0
                    )
                    TextAction(
                        text = message,
                        flag = true,
                        onClick = remember(model, comment) {
                            {
                                model.exposeMoreComment(comment) {

                                }
                                // Set right away rather than in the completion callback, so the
                                // row switches without waiting.
                                isFold = false
                            }
                        },
                    )
                }
            }

            2 -> {
                CommentActionRowTemplate {
                    TextAction(
                        text = stringResource(
                            Res.string.home_meet_comment_content_fold
                        ),
                        flag = false,
                        onClick = remember(model, comment, onFoldSuccess) {
                            {
                                model.foldComments(comment, onFoldSuccess)
                                isFold = true
                            }
                        }
                    )
                }
            }

            3 -> {
                CommentActionRowTemplate {
                    // deleteRowContent decides the new fold state and reports it back here.
                    deleteRowContent(model, comment, onFoldSuccess) {
                        isFold = it
                    }
                }
            }

            4 -> {
                CommentActionRowTemplate {
                    TextAction(
                        text = stringResource(
                            Res.string.home_meet_comment_content_expose_more
                        ),
                        flag = true,
                        onClick = remember(model, comment) {
                            {
                                model.exposeMoreComment(comment) {
                                }
                                isFold = false
                            }
                        },
                    )
                }
            }
        }
    }
}
