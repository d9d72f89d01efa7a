/*
 * Animates the season-rank horizontal offset to a left or right dock, depending on which half of
 * the screen it is in, writing each frame into the model.
 */
package business.message.room.voice

import androidx.compose.animation.core.animate
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

context(model: VoiceRoomIMPageModel)
internal suspend fun animateSeasonRankOffset(screenSize:Long,pointerInput: PointerInputScope,maxHorizontalOffset:Float,seasonRankRightDock:Float,) {
    // screen width is packed into the upper 32 bits of screenSize
    val is_left = model.seasonRankOffsetX < (screenSize shr 32).toInt() / 2f
    // Example: with a screen width of 1080, an offset of 400 is below 540, so the target is 10dp;
    // otherwise the target is maxHorizontalOffset minus seasonRankRightDock, floored at 0.
    val target = if (is_left) with(pointerInput) { 10.dp.toPx() } else (maxHorizontalOffset - seasonRankRightDock).coerceAtLeast(0f)
    animate(model.seasonRankOffsetX, target) { value,_ ->
        model.seasonRankOffsetX = value
    }
}
