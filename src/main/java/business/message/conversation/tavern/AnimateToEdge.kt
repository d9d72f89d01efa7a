/*
 * Animates a box's horizontal position to the nearer side of its parent, keeping a 10dp margin
 * from that edge, over 300ms.
 */
package business.message.conversation.tavern

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

suspend fun PointerInputScope.animateToEdge(
    xPosition: Animatable<Float, AnimationVector1D>,
    parentSize: MutableState<Offset>,
    boxSize: MutableState<Offset>
) {
    // Compares x with half the free width. With a 1000px parent and a 200px box the threshold is
    // 400, so x=300 goes left and x=500 goes to 800px minus the margin.
    val finalX =
        if (xPosition.value < (parentSize.value.x - boxSize.value.x) / 2) 10.dp.toPx() else parentSize.value.x - boxSize.value.x - 10.dp.toPx()
    xPosition.animateTo(finalX, animationSpec = tween(durationMillis = 300))
}
