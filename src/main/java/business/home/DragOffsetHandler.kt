/*
 * Lets the user drag the corner gift float around its container and snaps it to a side when the
 * drag stops. Each drag step consumes the pointer change and adds its movement to the model's
 * cornerGiftOffsetX and cornerGiftOffsetY, each clamped to its own min and max. On drag end or
 * cancel, snapToHorizontalEdge launches a coroutine in floatScope that animates only the X offset
 * to minOffsetX or maxOffsetX. Y stays where the drag left it. The offsetX and offsetY parameters
 * are both HomePageModel values, read and written through their corner gift fields.
 */
package business.home

import androidx.compose.animation.core.animate
import kotlinx.coroutines.launch
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class DragOffsetHandler(
    private val floatScope: CoroutineScope,
    private val floatSizePx: Float,
    private val boxScope: BoxWithConstraintsScope,
    private val minOffsetX: Float,
    private val maxOffsetX: Float,
    private val offsetX: HomePageModel,
    private val minOffsetY: Float,
    private val maxOffsetY: Float,
    private val offsetY: HomePageModel,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectDragGestures(
            onDrag = { change, dragAmount ->
                change.consume()
                offsetX.cornerGiftOffsetX = (offsetX.cornerGiftOffsetX + dragAmount.x).coerceIn(minOffsetX, maxOffsetX)
                offsetY.cornerGiftOffsetY = (offsetY.cornerGiftOffsetY + dragAmount.y).coerceIn(minOffsetY, maxOffsetY)
            },
            onDragEnd = {
                snapToHorizontalEdge(floatScope, floatSizePx, boxScope, minOffsetX, maxOffsetX, offsetX)
            },
            onDragCancel = {
                snapToHorizontalEdge(floatScope, floatSizePx, boxScope, minOffsetX, maxOffsetX, offsetX)
            },
        )
    }
}

/**
 * After a drag the float snaps to the nearer side: its centre is compared with the container's
 * midline (a centre exactly on the midline goes left), as on the home page.
 */
private fun snapToHorizontalEdge(
    scope: CoroutineScope,
    sizePx: Float,
    boxScope: BoxWithConstraintsScope,
    minOffsetX: Float,
    maxOffsetX: Float,
    model: HomePageModel,
) {
    scope.launch {
        // Example: with maxWidth 1000, sizePx 100 and offset 420, the centre is 470, which is
        // below 500, so the target is minOffsetX.
        val targetX = if (model.cornerGiftOffsetX + sizePx / 2f <= boxScope.constraints.maxWidth / 2f) minOffsetX else maxOffsetX
        // Each animation frame writes its value into the model, so the float glides from where the
        // drag ended.
        animate(model.cornerGiftOffsetX, targetX) { value, _ ->
            model.cornerGiftOffsetX = value
        }
    }
}
