/*
 * Builds an outline whose top-left and bottom-left corners are rounded by cornerRadius, whose
 * top-right corner stays square, and whose right edge slants inward. The path is traced clockwise
 * from the left edge and closed back to its start.
 */
package library.widget

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

class RightEdgeCutRoundShape(
    private val cutSize: Dp,
    private val cornerRadius: Dp,
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val cutPx = with(density) { cutSize.toPx() }
        val radiusPx = with(density) { cornerRadius.toPx() }

        // For a 100×40 shape with a 10px cut, the right edge runs from (100, 0) to (90, 40).
        val path = Path().apply {
            // 1. エッジ（左上の角丸）
            moveTo(0f, radiusPx)
            // Sweeps from 180° to 270° inside the top-left square of side 2r, ending at (radiusPx,
            // 0) where the top edge begins.
            arcTo(
                rect = Rect(0f, 0f, radiusPx * 2, radiusPx * 2),
                startAngleDegrees = 180f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // 2. 上辺
            lineTo(size.width, 0f)

            // 3. 右端
            // 角丸ではなく、右下を cutSize 分だけ斜めにカット
            lineTo(size.width - cutPx, size.height)

            // 4. 下辺
            lineTo(radiusPx, size.height)

            // 5. 左下の角丸
            arcTo(
                rect = Rect(
                    left = 0f,
                    top = size.height - radiusPx * 2,
                    right = radiusPx * 2,
                    bottom = size.height
                ),
                startAngleDegrees = 90f,
                sweepAngleDegrees = 90f,
                forceMoveTo = false
            )

            // Closing draws the straight left edge from (0, height - radiusPx) back up to the
            // start point (0, radiusPx).
            close()
        }

        return Outline.Generic(path)
    }
}
