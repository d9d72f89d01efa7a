/*
 * Counts pressed pointers in touchState from raw press and release events, looping for as long as
 * the pointer scope runs. A press that brings the count to 2 or more calls outAction(2). Every
 * release resets scale and offset, lowers the count without going below zero, and calls
 * outAction(3) while fewer than two pointers remain. Other event types are ignored.
 */
package business.meet

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType

class PhotoTouchHandler(
    private val outAction: (Int) -> Unit,
    private val touchState: MutableState<Int>,
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>
) {

    suspend fun AwaitPointerEventScope.handleTouches() {
        while (true) {
            val event = awaitPointerEvent()
            when (event.type) {
                PointerEventType.Press -> {
                    touchState.value += 1
                    touchState.value.coerceAtMost(2)
                    if (touchState.value >= 2) {
                        outAction(2)
                    }
                }
                PointerEventType.Release -> {
                    scale.value = 1f
                    offset.value = Offset.Zero
                    touchState.value -= 1
                    touchState.value = touchState.value.coerceAtLeast(0)
                    if (touchState.value < 2) {
                        outAction(3)
                    }
                }
            }
        }
    }
}
