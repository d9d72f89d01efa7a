package business.message.widget.mesagecontentlayout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

/**
 * Reveal 揭示动画
 * 功能说明: 在 400ms 内将 revealAnim 过渡到 1f
 * 参数:
 * - revealAnim: Animatable<Float,*> 揭示动画状态
 * 后置: tween 完成后 revealAnim.value == 1f；使用 FastOutSlowInEasing
 */
internal suspend fun animateReveal(revealAnim: Animatable<Float, AnimationVector1D>) {
    // FastOutSlowInEasing puts most of the reveal early. The tween lasts 400ms whatever the
    // starting value.
    revealAnim.animateTo(1f, tween(durationMillis = 400, easing = FastOutSlowInEasing))
}
