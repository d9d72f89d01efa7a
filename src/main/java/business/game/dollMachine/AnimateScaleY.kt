/*
 * Bounces a vertical scale state through 1, 1.3, 0.9 and back to 1 in three steps, one after
 * another, suspending until all finish.
 */
package business.game.dollMachine

import androidx.compose.animation.core.animate
import androidx.compose.runtime.MutableState

suspend fun animateScaleY(scaleY: MutableState<Float>) {
    animate(
        initialValue = 1f,
        targetValue = 1.3f,
    ) { value, _ ->
        scaleY.value = value
    }
    // Goes below 1 before settling back.
    animate(
        initialValue = 1.3f,
        targetValue = 0.9f,
    ) { value, _ ->
        scaleY.value = value
    }
    animate(
        initialValue = 0.9f,
        targetValue = 1f,
    ) { value, _ ->
        scaleY.value = value
    }
}
