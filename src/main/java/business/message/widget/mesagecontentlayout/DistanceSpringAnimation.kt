package business.message.widget.mesagecontentlayout

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

/**
 * DistanceSpringAnimation 距离弹簧动画
 * 功能说明: 使用弹簧阻尼将距离参数从当前值向目标 40f 逼近
 * 参数: distanceAnim 距离动画 (Animatable<Float,*>)
 * 后置: 动画完成后 distanceAnim.value == 40f
 */
internal suspend fun animateDistanceSpring(distanceAnim: Animatable<Float, AnimationVector1D>) {
    // Damping 0.45 is below 1, so distance overshoots 40f and oscillates before settling.
    distanceAnim.animateTo(40f, spring(dampingRatio = 0.45f, stiffness = 200f))
}
