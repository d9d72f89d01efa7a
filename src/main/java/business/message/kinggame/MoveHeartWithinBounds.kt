/*
 * Moves the heart by a drag delta without animation, clamping each axis so the box stays inside
 * its parent.
 */
package business.message.kinggame

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

internal suspend fun moveHeartWithinBounds(
    xPosition: Animatable<Float, AnimationVector1D>,
    yPosition: Animatable<Float, AnimationVector1D>,
    dragAmount: Offset,
    model: KingGamePageViewModel
) {
    // Example: parent width 400, box width 100, x 280 and a drag of +50 give 330, which clamps to
    // 300.
    val newX =
        (xPosition.value + dragAmount.x).coerceIn(0F, model.parentSize.x - model.boxSize.x)
    val newY =
        (yPosition.value + dragAmount.y).coerceIn(0F, model.parentSize.y - model.boxSize.y)

    // snapTo cancels any running animation on that axis, such as the edge tween.
    xPosition.snapTo(newX)
    yPosition.snapTo(newY)
}
