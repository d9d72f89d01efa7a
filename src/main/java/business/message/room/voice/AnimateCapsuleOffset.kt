/*
 * Animates the capsule's horizontal offset to a left or right dock, depending on which half of the
 * screen it is in, writing each frame into the model.
 */
package business.message.room.voice

import androidx.compose.animation.core.animate
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

context(model: VoiceRoomIMPageModel)
internal suspend fun animateCapsuleOffset(screenSize:Long,pointerInput: PointerInputScope,maxHorizontalOffset:Float,capsuleRightDock:Float,) {
    // screen width is packed into the upper 32 bits of screenSize
    val is_left = model.capsuleOffsetX < (screenSize shr 32).toInt() / 2f
    // The left dock is 10dp in pixels; the right dock is maxHorizontalOffset minus
    // capsuleRightDock, floored at 0 so it is never negative.
    val target = if (is_left) with(pointerInput) { 10.dp.toPx() } else (maxHorizontalOffset - capsuleRightDock).coerceAtLeast(0f)
    animate(model.capsuleOffsetX, target) { value,_ ->
        model.capsuleOffsetX = value
    }
}
