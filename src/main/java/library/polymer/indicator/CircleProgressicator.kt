/*
 * Draws a white circular badge holding a purple progress ring, either spinning or filled to a
 * given fraction, plus previews of four sample progress values.
 */
package library.polymer.indicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import library.widget.themeColorPurple

/**
 * A progress of -1 shows the indeterminate spinner.
 */
@Composable
fun CircleProgressIndicator(
    size: Dp = 40.dp,
    progress: Float,
) {
    // Only exactly -1f selects the indeterminate spinner; any other value, including other
    // negatives, goes to the determinate ring unchanged.
    if (progress == -1f) {
        // Padding comes after size and background, so it insets only the ring. At the default 40dp
        // the white circle is 40dp across and the ring is 40 − 2×10 = 20dp across.
        CircularProgressIndicator(
            modifier = Modifier
                .size(size = size)
                .shadow(elevation = 16.dp, shape = CircleShape, ambientColor = Color(0x1A000000))
                .background(color = Color.White, shape = CircleShape)
                .padding(10.dp),
            color = themeColorPurple,
            strokeWidth = 2.5.dp,
            trackColor = Color.Transparent,
        )
    } else {
        // Same styling as the spinner; the transparent track means only the filled arc shows, e.g.
        // 0.5f draws half a ring.
        CircularProgressIndicator(
            progress = { progress },
            modifier = Modifier
                .size(size = size)
                .shadow(elevation = 16.dp, shape = CircleShape, ambientColor = Color(0x1A000000))
                .background(color = Color.White, shape = CircleShape)
                .padding(10.dp),
            color = themeColorPurple,
            strokeWidth = 2.5.dp,
            trackColor = Color.Transparent,
        )
    }
}

@Preview
@Composable
private fun PreviewIdle() {
    CircleProgressIndicator(progress = 0f)
}

@Preview
@Composable
private fun PreviewDragging() {
    CircleProgressIndicator(progress = 0.5f)
}

@Preview
@Composable
private fun PreviewTriggered() {
    CircleProgressIndicator(progress = 1f)
}

@Preview
@Composable
private fun PreviewBusy() {
    CircleProgressIndicator(progress = -1f)
}
