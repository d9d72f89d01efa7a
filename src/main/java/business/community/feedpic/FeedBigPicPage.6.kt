package business.community.feedpic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.discuss_together
import and.composeapp.generated.resources.pic_bigpic_download
import and.composeapp.generated.resources.ic_bigpic_download
import and.composeapp.generated.resources.ic_comment_count2
import and.composeapp.generated.resources.ic_thumb_up_done2
import and.composeapp.generated.resources.ic_thumb_up2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.community.feeddetail.FeedDetailPage2
import business.home.takePermission
import kotlinx.coroutines.CoroutineScope
import library.extension.color999
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource
import platform.popWithResult
import platform.navigate
import platform.util.log

// Tapping the field opens the comment input panel; it shows the draft text or a hint.
@Composable
private fun RowScope.CommentInputField(model: FeedBigPicViewModel) {
    WidthSpace(36.dp)

    Box(
        modifier = Modifier
            .background(
                color = Color(0x26FFFFFF),
                shape = RoundedCornerShape(4.dp)
            )
            .weight(1f)
            .heightIn(min = 38.dp)
            .padding(horizontal = 10.dp)
            .noIndicationClickable {
                model.setPanelAction(2)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = if (model.textinputContent.text.isEmpty()) buildAnnotatedString { append(stringResource(Res.string.discuss_together)) } else EmojiManager.emojiContent(
                model.textinputContent.text
            ),
            fontSize = 14.sp,
            color = if (model.textinputContent.text.isEmpty()) color999 else Color.White,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            inlineContent = EmojiManager.emojiInlineContentMap()
        )
    }
}


/**
 * Row of like, comment and download buttons. Only the download button uses state and scope, and
 * only the like button uses animatable.
 */
@Composable
private fun ActionButtons(
    model: FeedBigPicViewModel,
    state: PagerState,
    scope: CoroutineScope,
    animatable: Animatable<Dp, AnimationVector1D>
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        WidthSpace(6.dp)

        //点赞
        ClickIcon(
            text = model.viewLikeCount,
            resource = if (model.hasThumbUp) Res.drawable.ic_thumb_up_done2 else Res.drawable.ic_thumb_up2,
            modifier = Modifier
                .size(36.dp, 42.dp)
                .noIndicationClickable {
                    // The icon picks the done or plain drawable from model.hasThumbUp, so this tap
                    // toggles between the two.
                    model.thumbupOrCancel()
                },
            textModifier = Modifier.size(animatable.value)
        )

        //评论
        ClickIcon(
            text = model.viewCommentCount,
            resource = Res.drawable.ic_comment_count2,
            modifier = Modifier
                .size(36.dp, 42.dp)
                .noIndicationClickable {
                    handleCommentClick(model)
                },
        )

        //下载图片
        ClickIcon(
            text = stringResource(Res.string.pic_bigpic_download),
            resource = Res.drawable.ic_bigpic_download,
            modifier = Modifier
                .size(36.dp, 42.dp)
                .noIndicationClickable {
                    takePermission(0, scope) {
                        // A denied permission does nothing, with no download and no message.
                        if (it) {
                            // state.currentPage is read when the permission result arrives, not at
                            // the tap, so the page shown at that moment is the one downloaded.
                            model.downloadPic(state.currentPage)
                        }
                    }
                },
        )
    }
}

// Coming from the feed detail page, return there with the feed; otherwise open the detail page.
private fun handleCommentClick(model: FeedBigPicViewModel) {
    log("FeedBigPicPage", "fromFeedDetail = ${model.fromPage}")
    // Opened from the feed detail page, this pops back to it with the feed as the "feedBigPicPage"
    // result, and the early return skips pushing a new FeedDetailPage2.
    if (model.fromPage == "feedDetailPage") {
        popWithResult("feedBigPicPage", model.feed)
        return
    }
    navigate(
        FeedDetailPage2(
            model.feed,
            true,
            mainTopic = model.mainTopic,
            scene = model.scene
        )
    )
}
