package business.message.conversation.tavern

import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Lets the user drag the box anywhere inside its parent, then settles it at the nearest side when
 * the drag ends. A cancelled drag does not settle.
 */
internal class DragHandler(
    private val scope: CoroutineScope,
    private val xPosition: Animatable<Float, AnimationVector1D>,
    private val parentSize: MutableState<Offset>,
    private val boxSize: MutableState<Offset>,
    private val yPosition: Animatable<Float, AnimationVector1D>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() = detectDragGestures(
        onDragEnd = { scope.launch { settleAtNearestEdge(xPosition, this@invoke, parentSize, boxSize) } },
    ) { change, dragAmount ->
        change.consume()

        // Move the box by the drag delta, keeping it inside the parent bounds
        scope.launch{
            // Keeps the box inside the parent. coerceIn throws if the box is larger than the
            // parent.
            val newX = (xPosition.value + dragAmount.x).coerceIn(
                0f,
                parentSize.value.x - boxSize.value.x
            )
            val newY = (yPosition.value + dragAmount.y).coerceIn(
                0f,
                parentSize.value.y - boxSize.value.y
            )
            // snapTo stops any running settle animation and moves straight to the finger, without
            // easing.
            xPosition.snapTo(newX)
            yPosition.snapTo(newY)
        }
    }
}

// Settles the box at the nearer side, 10dp in from the edge; the threshold is the middle of the
// free travel (as alignToSide, with the measured box size).
private suspend fun settleAtNearestEdge(
    xPosition: Animatable<Float, AnimationVector1D>,
    pointerInputScope: PointerInputScope,
    parentSize: MutableState<Offset>,
    boxSize: MutableState<Offset>,
) {
    val inset = pointerInputScope.run { 10.dp.toPx() }
    val free = parentSize.value.x - boxSize.value.x
    val targetX = if (xPosition.value < free / 2) inset else free - inset
    xPosition.animateTo(targetX, tween(durationMillis = 300))
}
