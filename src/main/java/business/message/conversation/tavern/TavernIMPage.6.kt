package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_city_card
import and.composeapp.generated.resources.ic_locate_card
import and.composeapp.generated.resources.tavern_im_prop_match_location
import and.composeapp.generated.resources.tavern_im_prop_match_same_city
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.EmojiManager
import business.emoji.model.bean.DrawableEmoji
import business.emoji.model.bean.Emoji
import business.emoji.model.bean.PackedEmoji
import business.me.formatDuration
import business.message.conversation.ConversationIMPageModel
import business.message.widget.mesagecontentlayout.SystemContentLayout
import imlib.model.content.message.EmotionContent
import imlib.model.content.message.SystemContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.color666
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource

// Drawable emojis go into the input field; packed emojis are sent as emotion messages
// only while the state allows it.
private fun onTavernEmojiSelected(
    model: TavernIMPageModel,
    inputModel: TavernIMPageModel,
    sendLockedState: State<Boolean>,
    emoji: Emoji
) {
    when (emoji) {
        is DrawableEmoji -> {
            // The emoji is inserted into the current input text, which is then written back as the
            // new value.
            setInputValue(inputModel, EmojiManager.insertEmoji(inputValueOf(inputModel), emoji.text))
        }

        is PackedEmoji -> {
            // When sending is locked, a packed emoji is dropped without any feedback; a missing
            // name or url is sent as an empty string.
            if (canSendPackedEmoji(sendLockedState)) {
                (model as ConversationIMPageModel).sendMessage(
                    8,
                    EmotionContent.create(
                        emoji.packId,
                        emoji.name ?: "",
                        emoji.url ?: ""
                    )
                )
            }
        }
    }
}

private fun toggleTavernAnimation(
    scope: CoroutineScope,
    expandedState: MutableState<Boolean>,
    progress: Animatable<Float, AnimationVector1D>,
    animationHeightPx: Float,
    animationState: MutableState<Boolean>
) {
    // The state is flipped before the coroutine starts, so the animation is launched with the new
    // target already set.
    setExpanded(expandedState, !isExpanded(expandedState))
    scope.launch {
        runTavernAnimation(progress, animationHeightPx, animationState, expandedState)
    }
}

@Composable
private fun TimerText(timeLeft: () -> Int) {
    // timeLeft is in milliseconds and integer division truncates, so 65_500 shows as 65 seconds.
    // Reading the lambda here means a changing time recomposes only this text, when it is backed
    // by Compose state.
    Text(
        text = formatDuration(timeLeft() / 1000),
        color = lightTextColor,
        fontSize = 12.sp
    )
}

@Composable
private fun TavernUnlockHint() {
    SystemContentLayout(
        SystemContent.create("相互发送消息超过30条，即可解锁对方主页"),
        false
    )
}

@Composable
private fun TavernPropMatchBanner(
    matchType: Int,
    isMessageUnlocked: Boolean,
    modifier: Modifier = Modifier
) {
    // Only types 1 and 2 render a banner; any other value returns before anything is drawn.
    val (iconRes, titleRes) = when (matchType) {
        1 -> Res.drawable.ic_city_card to Res.string.tavern_im_prop_match_same_city
        2 -> Res.drawable.ic_locate_card to Res.string.tavern_im_prop_match_location
        else -> return
    }
    // Locked chats get a near-opaque dark pill, so the text switches to light grey to stay
    // readable.
    val backgroundColor = if (isMessageUnlocked) {
        ColorA(0x333333, 0.08f)
    } else {
        ColorA(0x333333, 0.85f)
    }
    val textColor = if (isMessageUnlocked) {
        color666
    } else {
        Color(0xFFCCCCCC)
    }

    Box(
        modifier = modifier.padding(horizontal = 15.dp),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(20.dp)
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(iconRes, Modifier.size(20.dp))
            Text(
                text = stringResource(titleRes),
                color = textColor,
                fontSize = 12.sp
            )
        }
    }
}
