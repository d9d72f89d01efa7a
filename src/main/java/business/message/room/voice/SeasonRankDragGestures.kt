/*
 * Handles dragging of the season-rank element. Each drag moves its offsets within bounds, a
 * finished drag snaps it to an edge, and a cancelled drag returns it to its start. The start X is
 * saved into the shared ref when a drag begins, and the cancel path reads it back.
 */
package business.message.room.voice

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

context(model: VoiceRoomIMPageModel)
internal suspend fun PointerInputScope.seasonRankDragGestures(scope:CoroutineScope,seasonRankDownOffsetX:Ref.FloatRef,screenSize:Long,maxHorizontalOffset:Float,seasonRankRightDock:Float,seasonRankMinVertical:Float,maxVerticalOffset:Float) {
    detectDragGestures(
        onDragStart = {
            seasonRankDownOffsetX.element = model.seasonRankOffsetX
        },
        onDragEnd = {
            scope.launch {
                // The end and cancel callbacks cannot suspend, so the animations are launched in
                // the outer scope.
                animateSeasonRankOffset(screenSize, this@seasonRankDragGestures, maxHorizontalOffset, seasonRankRightDock)
            }
        },
        onDragCancel = {
            scope.launch {
                resetSeasonRankOffset(seasonRankDownOffsetX)
            }
        }
    ) { _, dragAmount ->
        model.seasonRankOffsetX = (model.seasonRankOffsetX + dragAmount.x).coerceIn(0f, maxHorizontalOffset)
        // Y is clamped separately, to the range seasonRankMinVertical to maxVerticalOffset.
        model.seasonRankOffsetY = (model.seasonRankOffsetY + dragAmount.y).coerceIn(seasonRankMinVertical, maxVerticalOffset)
    }
}
