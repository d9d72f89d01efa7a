/*
 * Moves a box to the nearer side of its parent by converting the dp width from getBoxWidth to
 * pixels with density.
 */
package business.message.conversation.tavern

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Animates the box to the nearer horizontal edge of the parent, with a 10dp inset
suspend fun alignToSide(
    xPosition: Animatable<Float, AnimationVector1D>,
    density: Float,
    parentSize: MutableState<Offset>,
    isFold: MutableState<Boolean>
) {
    val targetX = xPosition.value
    // This is half the free horizontal travel. For example, a 1000px parent with a 100dp box at
    // density 2 gives (1000-200)/2=400, so x 399 animates to 20 and x 400 animates to
    // 1000-200-20=780.
    val snapThreshold = (parentSize.value.x - getBoxWidth(isFold).value * density) / 2

    xPosition.animateTo(
        targetValue = if (targetX < snapThreshold) 10 * density
        else parentSize.value.x - getBoxWidth(isFold).value * density - 10 * density,
        animationSpec = tween(durationMillis = 300)
    )
}
