/*
 * Wraps the Haze library so that one layout can be marked as a blur source and a box elsewhere can
 * show that content blurred. Both sides must share the same HazeState: frostedGlassSource
 * registers content with it, and FrostedGlassBox draws a hazeEffect from it with a single tint
 * colour and no noise.
 */
package library.widget

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

fun Modifier.frostedGlassSource(state: HazeState): Modifier {
    return this.hazeSource(state)
}

@Composable
fun FrostedGlassBox(
    state: HazeState?,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    blurRadius: Dp = 16.dp,
    tint: Color = Color.White.copy(alpha = 0.38f),
    content: @Composable BoxScope.() -> Unit = {},
) {
    // Without a haze state the box is drawn without the blur effect
    val glassModifier = if (state != null) Modifier.hazeEffect(
        state = state,
        style = HazeStyle(
            tints = listOf(HazeTint(tint)),
            blurRadius = blurRadius,
            noiseFactor = 0f,
        )
    ) else Modifier
    // Clipping comes before the glass modifier, so the blur and tint stay inside the shape.
    Box(modifier = modifier.clip(shape).then(glassModifier)) {
        content()
    }
}
