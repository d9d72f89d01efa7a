/*
 * Lets the user drag the folded view within the screen and then docks it to the nearer side. The
 * handler adds each drag delta to the shared offset states, and after every step
 * clampFoldedOffsets keeps both offsets inside the padded screen. When the drag ends,
 * snapFoldedToSide picks the left or right edge by the view's centre and clamps again. The width,
 * height and offset states are shared with the composable that draws the view, so each write moves
 * it.
 */
package business.message.room.voice

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**拖拽 */
internal class FoldedDragHandler(
    private val edgePaddingPx: Float,
    private val maxWidthPx: Float,
    private val foldedWidthPx: MutableState<Float>,
    private val foldedOffsetXPx: MutableState<Float>,
    private val maxHeightPx: Float,
    private val bottomSafeDistancePx: Float,
    private val foldedOffsetYPx: MutableState<Float>,
    private val foldedHeightPx: MutableState<Float>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Dragging updates the position continuously, and the snap runs once on release.
        detectDragGestures(
            onDragEnd = {
                snapFoldedToSide(
                    edgePaddingPx = edgePaddingPx,
                    maxWidthPx = maxWidthPx,
                    foldedWidthPx = foldedWidthPx,
                    foldedOffsetXPx = foldedOffsetXPx,
                    maxHeightPx = maxHeightPx,
                    bottomSafeDistancePx = bottomSafeDistancePx,
                    foldedHeightPx = foldedHeightPx,
                    foldedOffsetYPx = foldedOffsetYPx,
                )
            },
        ) { change, offset ->
            change.consume()
            // The offset lambda parameter is the movement since the previous drag event, so adding
            // it builds up the total position.
            foldedOffsetXPx.value = foldedOffsetXPx.value + offset.x
            foldedOffsetYPx.value = foldedOffsetYPx.value + offset.y
            clampFoldedOffsets(
                maxWidthPx = maxWidthPx,
                edgePaddingPx = edgePaddingPx,
                maxHeightPx = maxHeightPx,
                bottomSafeDistancePx = bottomSafeDistancePx,
                foldedWidthPx = foldedWidthPx,
                foldedHeightPx = foldedHeightPx,
                foldedOffsetXPx = foldedOffsetXPx,
                foldedOffsetYPx = foldedOffsetYPx,
            )
        }
    }

}

/** 拖拽中：把折叠视图限制在屏幕内（左右留 [edgePaddingPx]，底部留 [bottomSafeDistancePx]）。 */
private fun clampFoldedOffsets(
    maxWidthPx: Float,
    edgePaddingPx: Float,
    maxHeightPx: Float,
    bottomSafeDistancePx: Float,
    foldedWidthPx: MutableState<Float>,
    foldedHeightPx: MutableState<Float>,
    foldedOffsetXPx: MutableState<Float>,
    foldedOffsetYPx: MutableState<Float>,
) {
    // The bound is raised to edgePaddingPx so coerceIn never gets min above max: with maxWidth
    // 200, width 300 and padding 20, maxX becomes 20 and x is pinned there.
    val maxX = (maxWidthPx - foldedWidthPx.value - edgePaddingPx).coerceAtLeast(edgePaddingPx)
    // The top limit also uses edgePaddingPx. Example: height 2000, view 300, bottom safe 100 gives
    // maxY 1600.
    val maxY = (maxHeightPx - foldedHeightPx.value - bottomSafeDistancePx).coerceAtLeast(edgePaddingPx)
    // With maxWidth 1000, width 200 and padding 20, x stays in 20..780.
    foldedOffsetXPx.value = foldedOffsetXPx.value.coerceIn(edgePaddingPx, maxX)
    foldedOffsetYPx.value = foldedOffsetYPx.value.coerceIn(edgePaddingPx, maxY)
}

/** 松手：折叠视图贴到较近的一侧，纵向仍限制在屏幕内。 */
private fun snapFoldedToSide(
    edgePaddingPx: Float,
    maxWidthPx: Float,
    foldedWidthPx: MutableState<Float>,
    foldedOffsetXPx: MutableState<Float>,
    maxHeightPx: Float,
    bottomSafeDistancePx: Float,
    foldedHeightPx: MutableState<Float>,
    foldedOffsetYPx: MutableState<Float>,
) {
    // This is the same right limit that clampFoldedOffsets uses, so the snapped x already lies
    // within range.
    val rightX = (maxWidthPx - foldedWidthPx.value - edgePaddingPx).coerceAtLeast(edgePaddingPx)
    // Example: offset 300 and width 200 give a centre of 400. That is below 500 on a 1000-wide
    // screen, so the view docks left at edgePaddingPx.
    val centerX = foldedOffsetXPx.value + foldedWidthPx.value / 2f
    foldedOffsetXPx.value = if (centerX < maxWidthPx / 2f) edgePaddingPx else rightX
    // This pass corrects y only, because x is already at a valid edge.
    clampFoldedOffsets(
        maxWidthPx = maxWidthPx,
        edgePaddingPx = edgePaddingPx,
        maxHeightPx = maxHeightPx,
        bottomSafeDistancePx = bottomSafeDistancePx,
        foldedWidthPx = foldedWidthPx,
        foldedHeightPx = foldedHeightPx,
        foldedOffsetXPx = foldedOffsetXPx,
        foldedOffsetYPx = foldedOffsetYPx,
    )
}
