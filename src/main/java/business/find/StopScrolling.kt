/*
 * Saves the current offset into shared state before stopping its animation, so the stored value
 * matches where motion halted.
 */
package business.find

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState

private suspend fun stopScrolling(
    offsetX: Animatable<Float, AnimationVector1D>,
    stopPosition: MutableState<Float>
) {
    stopPosition.value = offsetX.value
    offsetX.stop()
}
