package business.message.room.voice

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState

class DragDismissAnimationSecond(
    private val shouldDismiss: Boolean,
    private val dismissDistancePx: Float,
    private val dragOffsetY: MutableState<Float>,
    private val dismiss: () -> Unit
) {
    suspend fun execute() {
        if (shouldDismiss) {
            animate(
                initialValue = dragOffsetY.value,
                targetValue = dismissDistancePx
            ) { value, _ ->
                dragOffsetY.value = value
            }
            // Runs only after the offset reaches dismissDistancePx. Cancellation throws first, so
            // dismiss is skipped.
            closeOrBack(dismiss)
        } else {
            // When not dismissing, return the sheet to offset zero from wherever the drag left it.
            animate(
                initialValue = dragOffsetY.value,
                targetValue = 0f
            ) { value, _ ->
                dragOffsetY.value = value
            }
        }
    }
}
