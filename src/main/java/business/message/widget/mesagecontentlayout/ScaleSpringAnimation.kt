package business.message.widget.mesagecontentlayout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/**
 * ScaleSpringAnimation 缩放弹簧动画
 * 功能说明: 以初速度 3f 通过弹簧阻尼将 scaleAnim 值动画到 1f
 * 参数:
 * - scaleAnim 缩放动画状态 (Animatable<Float,*>)
 * 后置: 动画完成后 scaleAnim.value == 1f
 */
internal suspend fun animateScaleSpring(scaleAnim: Animatable<Float, AnimationVector1D>) {
    val spring = spring<Float>(dampingRatio = 0.4f, stiffness = 200f)
    // Initial velocity 3f pushes scale past 1f even from rest. Damping 0.4 then makes it bounce
    // before settling.
    scaleAnim.animateTo(1f, spring, initialVelocity = 3f)
}
