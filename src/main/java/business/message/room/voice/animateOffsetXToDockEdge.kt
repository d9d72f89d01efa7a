/*
 * Animates model.isLeft to a docked x. It goes to 10dp if the current value is left of the
 * screen's horizontal middle. Otherwise it goes to maxHorizontalOffset minus rightDockOffset,
 * floored at 0.
 */
package business.message.room.voice

import androidx.compose.animation.core.animate
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

/**
 * 吸附到左右边缘
 */
suspend fun animateOffsetXToDockEdge(
    screenSize: Long,
    scope: PointerInputScope,
    maxHorizontalOffset: Float,
    rightDockOffset: Float,
    model: VoiceRoomIMPageModel,
) {

    // Example: a width of 1080 gives a midpoint of 540, so a value of 300 docks left.
    animate(
        initialValue = model.isLeft.value,
        // 屏幕宽度存放在 screenSize 的高 32 位
        targetValue = if (model.isLeft.value < (screenSize shr 32).toInt() / 2f) with(scope) { 10.dp.toPx() }
        else (maxHorizontalOffset - rightDockOffset).coerceAtLeast(0f)
    ) { value: Float, velocity: Float ->
        model.isLeft.value = value
    }
}
