/*
 * Draws a floating widget, 120 by 44 dp, that shows VoiceMatchManager's matching and matchSuccess
 * flags as a text pill, a heart circle and, until a match succeeds, a close icon. Two OnLaunch
 * blocks act only when matching is true and the app is in the foreground: one steps a counter that
 * trims the label's trailing characters, the other pulses the heart's scale. Otherwise the heart
 * is snapped to normal size. Taps on the label and the heart call onClick, and the close icon
 * calls onCloseClick.
 */
package business.message.voicematch.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_dollmachine_btn_close
import and.composeapp.generated.resources.tavern_red_heart
import and.composeapp.generated.resources.voice_match_match_success
import and.composeapp.generated.resources.voice_match_matching_float
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.rememberIsAppForeground
import library.extension.roundCornerShape
import library.widget.image.CircleResImage
import library.widget.image.ResImage
import business.message.voicematch.model.singleton.VoiceMatchManager
import org.jetbrains.compose.resources.stringResource

@Composable
fun VoiceMatchFloatingIcon(
    modifier: Modifier,
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    val matching = VoiceMatchManager.matching
    val matchSuccess = VoiceMatchManager.matchSuccess
    val matchingStr = stringResource(Res.string.voice_match_matching_float)
    // Number of trailing characters hidden from the matching label; always 0..3, starting at 3.
    val countdownFlow = remember { mutableStateOf(3) }
    // Heart scale starts at 0.8, so the first pulse grows from 0.8 rather than from 1.
    val animatable = remember { Animatable(.8f) }
    val foreground = rememberIsAppForeground()
    // Cycles how many trailing characters of the matching text are hidden (3..0)
    OnLaunch(matching to foreground) {
        while (matching && foreground) {
            // Steps 3→2→1→0→3 every 500 ms, so one full cycle of the label takes 2 s.
            countdownFlow.value = if (countdownFlow.value == 0) 3 else countdownFlow.value - 1
            delay(500)
        }
    }
    OnLaunch(matching to foreground) {
        // Reverse repeat swings the scale between the start value and 1.2, taking 500 ms each way,
        // until the block is cancelled; the else branch resets the scale to 1.
        if (matching && foreground) animatable.animateTo(
            1.2f,
            animationSpec = infiniteRepeatable(
                animation = tween(500, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            )
        )
        else animatable.snapTo(1f)
    }
    Box(
        modifier = modifier
            .size(120.dp, 44.dp)
    ) {
        // Success text takes priority over matching; with neither flag set the label is empty.
        val realStr = when {
            matchSuccess -> stringResource(Res.string.voice_match_match_success)
            // For a 5-character string and a counter of 3, this shows the first 2 characters. It
            // requires the string to have at least 3 characters.
            matching -> matchingStr.substring(0, matchingStr.length - countdownFlow.value)
            else -> ""
        }
        // The 26 dp end padding keeps the text (10..60 dp) clear of the heart circle (64..108 dp),
        // which is drawn afterwards and so sits on top of the pill's right end.
        Text(
            text = realStr,
            modifier = Modifier
                .shadow(8.dp, RoundedCornerShape(16.dp))
                .roundCornerShape(Color.White, 16.dp)
                .noIndicationClickable(onClick = onClick)
                .padding(start = 10.dp, top = 8.dp, end = 26.dp, bottom = 8.dp)
                .width(50.dp)
                .align(Alignment.CenterStart),
            color = color666,
            fontSize = 12.sp,
        )
        Box(
            Modifier
                .padding(end = 12.dp)
                .shadow(8.dp, CircleShape)
                .size(44.dp)
                .background(
                    ColorA(if (matchSuccess) 0xDE868F else 0xB886F8),
                    shape = CircleShape
                )
                .noIndicationClickable(onClick = onClick)
                .align(Alignment.CenterEnd),
            contentAlignment = Alignment.Center,
        ) {
            CircleResImage(
                drawableResource = Res.drawable.tavern_red_heart,
                size = 32.dp,
                modifier = Modifier.scale(animatable.value)
            )
        }
        // Drawn last, so it sits above the circle at the top-right corner; it is hidden once a
        // match succeeds.
        if (!matchSuccess) ResImage(
            res = Res.drawable.ic_dollmachine_btn_close,
            modifier = Modifier
                .size(14.dp)
                .noIndicationClickable(onClick = onCloseClick)
                .align(Alignment.TopEnd),
            colorFilter = ColorFilter.tint(color999)
        )
    }
}
