/*
 * Pulses a horizontal scale state out to 1.2 and back to 1, suspending until both steps finish.
 */
package business.game.dollMachine

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState

suspend fun animateScaleX(scaleX: MutableState<Float>) {
    animate(
        initialValue = 1f,
        targetValue = 1.2f,
    ) { value, _ ->
        scaleX.value = value
    }
    // Starts only after the first step completes.
    animate(
        initialValue = 1.2f,
        targetValue = 1f,
    ) { value, _ ->
        scaleX.value = value
    }
}
