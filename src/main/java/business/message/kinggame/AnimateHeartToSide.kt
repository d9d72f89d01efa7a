/*
 * Snaps the floating heart to the nearer side edge after a drag, picking the side by comparing its
 * left x with the middle of its horizontal travel range.
 */
package business.message.kinggame

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

internal suspend fun animateHeartToSide(
    xPosition: Animatable<Float, AnimationVector1D>,
    model: KingGamePageViewModel,
    pointerInputScope: PointerInputScope
) {
    // Example: with parent width 400 and box width 100, the midpoint is 150, so x 120 goes left
    // and x 200 goes right.
    val targetX = if (xPosition.value < (model.parentSize.x - model.boxSize.x) / 2) {
        pointerInputScope.run { 10.dp.toPx() } // Stick to the left
    } else {
        model.parentSize.x - model.boxSize.x - pointerInputScope.run { 10.dp.toPx() } // Stick to the right
    }

    // Suspends for the 300 ms tween unless it is interrupted.
    xPosition.animateTo(targetX, tween(300))
}
