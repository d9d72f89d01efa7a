/*
 * Feeds drag gestures into shared Compose state for a draggable dot. Each drag step moves the
 * dot's offset and re-checks whether the dot is farther from its start than the threshold. On
 * release the dot either returns to its start or sets the explosion state to 1, while a cancel
 * always returns it. The optional drag callback gets true when a drag starts, and false after
 * isDragging is cleared on end or cancel.
 */
package library.widget

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.hypot

internal class DraggableRedDotHandler(
    private val drag: ((Boolean) -> Unit)?,
    private val isDragging: MutableState<Boolean>,
    private val startPosition: Offset,
    private val isThresholdExceeded: MutableState<Boolean>,
    private val dotOffset: MutableState<Offset>,
    private val explosionState: MutableState<Int>,
    private val thresholdDistance: Float,
) : PointerInputEventHandler {
    /**
     * The threshold test uses straight-line distance from the start, and the comparison is strict:
     * a total drag of (30, 40) gives 50, which exceeds a threshold of 40 but not one of 50.
     */
    override suspend fun PointerInputScope.invoke() = detectDragGestures(
        onDragStart = {
            drag?.invoke(true)
            isDragging.value = true
        },
        onDragEnd = {
            isDragging.value = false
            drag?.invoke(false)
            // Snap back unless dragged past the threshold, in which case the dot explodes
            if (!isThresholdExceeded.value) {
                dotOffset.value = startPosition
            } else explosionState.value = 1
        },
        onDragCancel = {
            isDragging.value = false
            drag?.invoke(false)
            // A cancelled drag was not released by the user: it never explodes, the dot snaps back
            isThresholdExceeded.value = false
            dotOffset.value = startPosition
        },
        onDrag = { _, dragAmount ->
            dotOffset.value += dragAmount
            val dx = dotOffset.value.x - startPosition.x
            val dy = dotOffset.value.y - startPosition.y
            val currentDistance = hypot(dx, dy)
            isThresholdExceeded.value = currentDistance > thresholdDistance
        }
    )
}
