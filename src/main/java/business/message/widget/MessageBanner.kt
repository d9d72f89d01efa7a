/*
 * Shows an in-app message banner that slides down from the top of the screen whenever
 * MessageBannerManager.currentBanner holds data, and slides it away when that value becomes null.
 * MessageBannerOverlay turns the manager's state into visibility and decides where a tap
 * navigates. MessageBanner draws the card and handles the swipe-up gesture. Both tapping and
 * swiping call MessageBannerManager.dismiss(), so the manager stays the single source of which
 * banner is current.
 */
package business.message.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.common.EmojiManager
import business.message.conversation.member.MemberIMPage
import business.message.conversation.team.TeamIMPage

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor

import platform.navigate
import platform.widget.CircleNetImage

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

@Composable
fun MessageBannerOverlay(
    modifier: Modifier = Modifier
) {
    val currentBanner = MessageBannerManager.currentBanner
    var isVisible by remember { mutableStateOf(false) }
    // Only ever assigned non-null data, so the last banner remains available while the exit
    // animation plays.
    var currentBannerData by remember { mutableStateOf<MessageBannerManager.BannerData?>(null) }

    // Keyed on currentBanner, so it reruns each time the manager publishes a new banner or clears
    // it.
    LaunchedEffect(currentBanner) {
        if (currentBanner != null) {
            currentBannerData = currentBanner
            isVisible = true
        } else {
            // currentBannerData is deliberately left as it is; clearing it here would blank the
            // card during the slide-out.
            isVisible = false
        }
    }

    // The lambdas return minus the full height, so the card enters from just above the top edge
    // and leaves the same way.
    AnimatedVisibility(
        visible = isVisible,
        enter = slideInVertically { -it },
        exit = slideOutVertically { -it },
        modifier = modifier
    ) {
        // While currentBannerData is still null, on first composition, nothing is rendered even if
        // visible.
        currentBannerData?.let { data ->
            MessageBanner(
                data = data,
                onClick = {
                    MessageBannerManager.dismiss()
                    val page = when (data.targetType) {
                        // Only targetType 1 opens a team conversation; every other value,
                        // including 0, opens a one-to-one conversation.
                        1 -> TeamIMPage(data.conversationId)
                        else -> MemberIMPage(data.conversationId)
                    }
                    navigate(page)
                },
                onDismiss = {
                    isVisible = false
                    MessageBannerManager.dismiss()
                }
            )
        }
    }
}

@Composable
private fun MessageBanner(
    data: MessageBannerManager.BannerData,
    onClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Vertical drag offset in pixels, applied through IntOffset below; 0 is the resting position
    // and negative values move the card upward.
    val offsetY = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()

    // 每次显示新 data 时重置偏移
    LaunchedEffect(data) {
        offsetY.snapTo(0f)
    }

    // The offset sits after the padding and before shadow, clip and background, so the shadow and
    // the white card move together.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .offset { IntOffset(0, offsetY.value.roundToInt()) }
            .shadow(8.dp, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .pointerInput(Unit) {
                // The gesture runs inside pointerInput, while offsetY changes go through launched
                // coroutines because snapTo and animateTo are suspend functions.
                detectVerticalDragGestures(
                    onVerticalDrag = { _, dragAmount ->
                        coroutineScope.launch {
                            // Clamped at 0 so the card can only move up. For example, at -30 with
                            // a drag of +50, the sum of 20 is clamped to 0.
                            offsetY.snapTo((offsetY.value + dragAmount).coerceAtMost(0f))
                        }
                    },
                    onDragEnd = {
                        coroutineScope.launch {
                            // The threshold is in pixels. Releasing at -100 dismisses the card,
                            // while releasing at -60 springs it back to 0.
                            if (offsetY.value < -80f) {
                                offsetY.animateTo(-500f)
                                // animateTo suspends until the card reaches -500, so onDismiss
                                // runs only after the card has left the screen.
                                onDismiss()
                            } else {
                                offsetY.animateTo(0f)
                            }
                        }
                    }
                )
            }
            .noIndicationClickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircleNetImage(
                model = data.senderAvatar,
                size = 42.dp,
                modifier = Modifier.padding(start = 10.dp)
            )

            // weight(1f) gives the texts whatever width the avatar and the reply pill leave, so
            // long texts are cut by the ellipsis rather than pushing the pill out of view.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = data.senderName,
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Uses the same 12.sp as the inline content map and the fontSize below, so emoji
                // placeholders match the text height.
                val messageContent = EmojiManager.emojiContent(data.messageContent, 12.sp)
                Text(
                    text = messageContent,
                    modifier = Modifier.padding(top = 2.dp),
                    color = ColorA(153),
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    inlineContent = EmojiManager.emojiInlineContentMap(12.sp)
                )
            }

            // RoundedCornerShape(50) means 50 percent corners, which turns the reply label's
            // background into a pill.
            Box(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .background(Color(0xFFAF5BF4), RoundedCornerShape(50))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "回复",
                    color = Color(0xFFEEE9F2),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}


/**
 * Shows the banner over a black background so the white card and its shadow are visible.
 */
@Preview
@Composable
private fun PreviewMessageBanner() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart
    ) {
        // Assigned during composition before the overlay reads it, so the overlay's first effect
        // sees non-null data and starts the slide-in.
        MessageBannerManager.currentBanner = MessageBannerManager.BannerData(
            title = "与张三的聊天",
            messageContent = "你好，今天晚上一起吃饭吗？aaaaaaaaa",
            senderName = "张三",
            senderAvatar = null,
            conversationId = "mock_conv_id",
            targetType = 0
        )

        MessageBannerOverlay()
    }
}
