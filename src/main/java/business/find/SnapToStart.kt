/*
 * Jumps the offset animation straight to start, halting any running animation.
 */
package business.find

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

private suspend fun snapToStart(
    offsetX: Animatable<Float, AnimationVector1D>,
    start: Float
) {
    offsetX.snapTo(start)
}
