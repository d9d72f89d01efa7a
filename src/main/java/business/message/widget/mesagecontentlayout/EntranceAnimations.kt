/*
 * Starts the three entrance animations at once in the receiver scope, one coroutine per
 * Animatable, so distance, scale and reveal run in parallel.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns the Job launched for revealAnim, since run yields its last expression.
 */
fun CoroutineScope.launchEntranceAnimations(
    distanceAnim: Animatable<Float, AnimationVector1D>,
    scaleAnim: Animatable<Float, AnimationVector1D>,
    revealAnim: Animatable<Float, AnimationVector1D>,
) = run {
    launch { animateDistanceSpring(distanceAnim) }
    launch { animateScaleSpring(scaleAnim) }
    launch { animateReveal(revealAnim) }
}
