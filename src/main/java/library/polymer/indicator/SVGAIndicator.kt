/*
 * Hands the progress value straight to a caller-supplied composable that draws the indicator.
 */
package library.polymer.indicator

import androidx.compose.runtime.Composable

@Composable
fun SVGAIndicator(
    content: @Composable (progress: Float) -> Unit,
    progress: Float,
) {
    return content(progress)
}
