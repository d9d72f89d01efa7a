package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_comment_count
import and.composeapp.generated.resources.ic_feed_detail_chat
import and.composeapp.generated.resources.ic_feed_detail_gift_2
import and.composeapp.generated.resources.ic_thumb_up
import and.composeapp.generated.resources.ic_thumb_up_done
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.im.WelbelioClient
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor

// Shows the send button while text is typed, otherwise the like, comment, chat and gift actions.
@Composable
private fun RowScope.ActionIcons(
    model: FeedDetailPage2ViewModel,
    sendBtnClick: (String) -> Unit,
    giftBtnClick: () -> Unit,
    scope: CoroutineScope
) {
    val thumbUpAnimationChange = rememberThumbUpAnimation(model.thumbUpAnimChange)
    // Any non-empty text, even only spaces, replaces all four actions with the send button.
    if (model.textInputContent.text.isNotEmpty()) {
        SendButton(
            model,
            sendBtnClick,
            scope
        )
    } else {
        // The trailing Unit makes each handler a () -> Unit so all four pairs share one type;
        // keying on model keeps the same lambda across recompositions.
        val thumbUpClick = remember(model) {
            {
                model.thumbUp()
                Unit
            }
        }
        val commentClick = remember {
            {}
        }
        val chatClick = remember(model) {
            {
                WelbelioClient.work { model.chatWithAuthor() }
                Unit
            }
        }
        val onGiftClick = remember(giftBtnClick) {
            {
                giftBtnClick()
                Unit
            }
        }

        // Order matters: index 0 must stay the thumb-up (animated size, tint only when not liked),
        // index 1 the comment (always tinted), and indices 2 and 3 get an extra 2.dp inner
        // padding.
        listOf(
            (Res.drawable.run { if (model.hasThumbUp) ic_thumb_up_done else ic_thumb_up } to model.viewLikeCount) to thumbUpClick,
            (Res.drawable.ic_comment_count to model.viewCommentCount) to commentClick,
            Res.drawable.ic_feed_detail_chat to "私聊" to chatClick,
            Res.drawable.ic_feed_detail_gift_2 to "礼物" to onGiftClick
        ).forEachIndexed { index, it ->
            Column(
                modifier = Modifier.noIndicationClickable { it.second() },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only the thumb-up icon follows the animated size; the others stay at 24.dp, and
                // chat and gift are drawn smaller inside that box by their padding.
                ResImage(
                    it.first.first,
                    modifier = Modifier.padding(bottom = 1.dp)
                        .size(if (index == 0) thumbUpAnimationChange.value else 24.dp)
                        .padding(if (index > 1) 2.dp else 0.dp),
                    colorFilter = if (index == 1 || (index == 0 && !model.hasThumbUp))
                        ColorFilter.tint(
                            middleTextColor
                        ) else null,
                )
                Text(
                    it.first.second,
                    color = lightTextColor,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
