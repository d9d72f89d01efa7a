/*
 * Draws a small clickable bubble with a stretched pop-up background, a label and an optional close
 * mark. It also provides a transparent layer that calls a dismiss callback whenever a press lands
 * on it. That layer goes through a private wrapper to the public pointer-down modifier, which only
 * watches for presses and never consumes them.
 */
package business.home.dialogs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_pop_up
import and.composeapp.generated.resources.meet_bell_get_more_times

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

/**
 * The Box has no content or size of its own, so it covers only the area the caller's modifier
 * gives it, for example through fillMaxSize.
 */
@Composable
fun GetMoreTimesHintDismissLayer(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    Box(
        modifier =
            modifier
                .dismissGetMoreTimesHintOnInteraction(onDismiss),
    )
}

// Calls onDismiss on every pointer down without consuming the event.
fun Modifier.dismissOnPointerDown(onDismiss: () -> Unit): Modifier {
    // Keying pointerInput on onDismiss restarts the gesture loop when a different callback
    // instance is passed, so the latest lambda is the one called.
    return pointerInput(onDismiss) {
        awaitEachGesture {
            // With requireUnconsumed = false the down still counts when another handler has
            // already consumed it, and onDismiss runs once per gesture.
            awaitFirstDown(requireUnconsumed = false)
            onDismiss()
        }
    }
}

private fun Modifier.dismissGetMoreTimesHintOnInteraction(onDismiss: () -> Unit): Modifier {
    return dismissOnPointerDown(onDismiss)
}

@Composable
fun GetMoreTimesBubble(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
) {
    // A width of 87dp with an 87:47 ratio gives a height of 47dp, and a press anywhere on the
    // bubble triggers onClick.
    Box(
        modifier = modifier
            .width(87.dp)
            .aspectRatio(87f / 47f)
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        ResImage(
            res = Res.drawable.bg_pop_up,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // The close mark appears only when onClose is given, and its own clickable sits on top of
        // the bubble's.
        if (onClose != null) {
            Text(
                text = "×",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 2.dp, end = 4.dp)
                    .noIndicationClickable(onClick = onClose),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // The label is the localized string followed by " >", kept to one line and placed 10dp
        // above the bottom edge.
        Text(
            text = stringResource(Res.string.meet_bell_get_more_times) + " >",
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 10.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
        )
    }
}
