/*
 * Moves an animated offset forward at constant speed, one cycle width per duration, until the
 * calling coroutine is cancelled.
 */
package business.game.capsuleMachine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

internal class CapsuleCycleScroll(
    private val scrollOffset: Animatable<Float, AnimationVector1D>,
    private val cycleWidthPx: Float,
    private val durationMs: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // The target is the current value plus one cycle, so the offset keeps growing: 0, 300,
            // 600 for a 300 px cycle. Linear easing avoids a slow-down where cycles meet.
            scrollOffset.animateTo(
                targetValue = scrollOffset.value + cycleWidthPx,
                animationSpec = tween(durationMs, easing = LinearEasing)
            )
        }
    }
}
