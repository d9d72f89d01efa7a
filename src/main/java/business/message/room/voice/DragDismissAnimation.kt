package business.message.room.voice

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState

class DragDismissAnimation(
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
            // animate suspends until the slide-out ends, so dismiss runs only after it. A
            // cancelled animation never reaches this.
            closeOrBack(dismiss)
        } else {
            // Below the dismiss threshold, spring back to the resting offset of zero.
            animate(
                initialValue = dragOffsetY.value,
                targetValue = 0f
            ) { value, _ ->
                dragOffsetY.value = value
            }
        }
    }
}
