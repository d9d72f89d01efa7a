/*
 * Jumps offsetX to startPx without animating; Animatable.snapTo also stops any animation already
 * running.
 */
package business.community

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

suspend fun snapOffsetX(offsetX: Animatable<Float, AnimationVector1D>, startPx: Float) {
    offsetX.snapTo(startPx)
}
