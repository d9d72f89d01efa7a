/*
 * Launches two sibling coroutines in the caller's scope that tween distance to 50f and scale to
 * 1f, both over 250 ms with linear easing.
 */
package business.message.widget.mesagecontentlayout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 并行启动 Distance 与 Scale 动画协程，返回 Scale 动画的 Job
 * @param distanceAnim 距离动画状态
 * @param scaleAnim 缩放动画状态
 */
internal fun CoroutineScope.launchDistanceAndScale(
    distanceAnim: Animatable<Float, AnimationVector1D>,
    scaleAnim: Animatable<Float, AnimationVector1D>,
): Job {
    launch { distanceAnim.animateTo(50f, tween(250, easing = LinearEasing)) }
    // Only the scale job is returned, so joining it does not wait for the distance coroutine.
    return launch { scaleAnim.animateTo(1f, tween(250, easing = LinearEasing)) }
}
