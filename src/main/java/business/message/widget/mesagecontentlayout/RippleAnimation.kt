package business.message.widget.mesagecontentlayout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

/**
 * RippleAnimation 波纹动画协程
 * 功能说明: 以 LinearEasing 在 900ms 内将 rippleAnim.value 过渡到 1f
 * 参数: rippleAnim -> 波纹动画状态 (Animatable<Float,*>)
 * 后置: 动画完成后 rippleAnim.value == 1f
 */
internal suspend fun runRippleAnimation(rippleAnim: Animatable<Float, AnimationVector1D>) {
    // animateTo starts from the current value, so reset rippleAnim to 0f first or a finished
    // ripple will not replay.
    rippleAnim.snapTo(0f)
    rippleAnim.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 900, easing = LinearEasing)
    )
}
