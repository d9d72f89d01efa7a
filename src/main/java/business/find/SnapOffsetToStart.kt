/*
 * Jumps the lane offset to start at once, stopping any animation running on it.
 */
package business.find

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun snapOffsetToStart(
    offsetX: Animatable<Float, AnimationVector1D>,
    start: Float,
) {
    offsetX.snapTo(start)
}
