/*
 * Draws three bottom-aligned rounded bars whose heights, while animating is true, each loop toward
 * random fractions of the box height.
 */
package business.message.room.voice.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import library.extension.OnLaunch
import kotlin.random.Random

@Composable
fun VoiceRoomRhythm(
    modifier: Modifier,
    colors: List<Color>,
    animating: Boolean,
    radius: Dp = 0.dp
) {
    // remember keeps these three Animatables across recompositions, and each value is a fraction
    // of the box height.
    val heights = remember {
        arrayOf(
            Animatable(0.8f),
            Animatable(0.4f),
            Animatable(0.8f)
        )
    }
    OnLaunch(animating) {
        if (animating) heights.forEach {
            launch {
                // nextFloat returns a value from 0 up to but not including 1, so no bar exceeds
                // the box.
                while (animating) it.animateTo(Random.nextFloat())
            }
        }
    }
    Box(modifier = modifier.drawBehind {
        val totalWidth = size.width
        val totalHeight = size.height
        // Each bar takes a fifth of the width, with a gap of the same width between bars
        val barWidth = totalWidth / 5
        var segmentStart = 0f
        var colorIndex = 0
        heights.forEach {
            // Example: 0.4 in a 100 px box gives a 40 px bar with its top at y 60.
            val h = it.value * totalHeight
            // An empty colors list throws here.
            val color = colors[colorIndex]
            drawRoundRect(
                color = color,
                topLeft = Offset(x = segmentStart, y = totalHeight - h),
                size = Size(barWidth, h),
                cornerRadius = CornerRadius(radius.toPx())
            )
            // Colors cycle: with two colors the bars get first, second, first.
            colorIndex = if (colorIndex == colors.size - 1) 0 else colorIndex + 1
            // With width 50, bars start at x 0, 20 and 40.
            segmentStart += barWidth * 2
        }
    })
}
