package business.community.thumbup

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframesWithSpline
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage.Model.ThumbUpState
import library.extension.color333

// The "+1" text that pops up over a thumbs-up, rising while it fades and shrinks.
@Composable
private fun BoxScope.ThumbupPopText(index: Int, model: PersonThumbupViewModel) {
    fun state(): ThumbUpState =
        if (model.showThumbups[index]) ThumbUpState.Thumbup else ThumbUpState.None

    val transition = updateTransition(state(), label = "thumbup_plus$index")
    val plus1State by transition.animateDp(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 300
            }
        }, label = "DpAnimation", targetValueByState = {
            when (state()) {
                ThumbUpState.None -> 0.dp
                ThumbUpState.Thumbup -> 80.dp
            }
        })
    val plus1AlphaState by transition.animateFloat(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 300
                // fade in quickly, then fade out over the rest of the animation
                0f atFraction 0f
                1f atFraction 0.1f
                0f atFraction 1f
            }
        }, label = "FloatAnimation", targetValueByState = { 0f })
    val plus1TextSizeState by transition.animateFloat(
        transitionSpec = {
            keyframesWithSpline {
                durationMillis = 300
                14f atFraction 0f
                16f atFraction 0.1f
                12f atFraction 1f
            }
        }, label = "FloatAnimation", targetValueByState = {
            when (state()) {
                ThumbUpState.None -> 14f
                ThumbUpState.Thumbup -> 12f
            }
        })
    // The text leaves composition as soon as the flag clears, so the move back to None never
    // draws.
    if (model.showThumbups[index]) {
        Text(
            text = "+1",
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = model.paddingTop, end = 18.dp)
                .graphicsLayer {
                    // A negative translation moves the text up, rising to 80 dp over 300 ms.
                    translationY = -plus1State.toPx()
                    alpha = plus1AlphaState
                },
            color = color333,
            fontSize = plus1TextSizeState.sp,
            textAlign = TextAlign.Center
        )
    }
}
