/*
 * Draws a crop overlay for a circular selection: a full-size canvas is tinted everywhere except
 * inside a circle, and the circle's edge is traced with a thin stroke. The draw lambda is
 * remembered per diameter and offset, but the canvas size is read inside it, so each draw pass
 * places the circle against the current size. Null arguments fall back to fixed dp defaults.
 */
package library.widget.cropper.draw

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DrawCircleHole(
    diameter: Dp? = null,
    offset: Dp? = null
) {
    val onDraw: DrawScope.() -> Unit = remember(diameter, offset) {
        {
            val widthPx = size.width
            val heightPx = size.height
            val circleDiameter = diameter ?: 300.dp
            val circleOffset = offset ?: 550.dp

            val diameterPx = circleDiameter.toPx()
            val strokeWidthPx = 1.dp.toPx()

            /* Draw Background */
            drawRect(
                color = Color.Transparent,
                topLeft = Offset.Zero,
                size = Size(widthPx, heightPx)
            )

            /* Circle Path */
            val startX = (widthPx - diameterPx) / 2f
            // The offset is subtracted from the height before halving, so a larger offset raises
            // the circle; e.g. height 800 px and offset 550 px give a top of 125 px, and an offset
            // larger than the height puts the top above the canvas.
            val startY = (heightPx - circleOffset.toPx()) / 2f

            // Horizontally centred: width 400 px and diameter 300 px give startX 50 and endX 350,
            // and since both sides equal the diameter the bounding box is square, so addOval
            // yields a true circle.
            val endX = diameterPx + startX
            val endY = diameterPx + startY

            val circlePath = Rect(startX, startY, endX, endY)

            /* Fill Haft Background Path */
            val haftBackgroundPath = Path().apply {
                addRect(Rect(0f, 0f, widthPx, heightPx))
                addOval(
                    oval = circlePath
                )

                // Even-odd fill leaves the area covered by both the rectangle and the oval
                // unpainted, which cuts the hole out of the overlay.
                fillType = PathFillType.EvenOdd
            }

            /* Stroke Circle Path */
            val circleCropPath = Path().apply {
                addOval(oval = circlePath)
            }

            drawContext.canvas.apply {
                /* Fill Haft Background Path */
                drawPath(
                    path = haftBackgroundPath,
                    paint = Paint().apply {
                        color = Color(0x80000000)
                    }
                )

                /* Stroke Circle Path */
                drawPath(
                    path = circleCropPath,
                    paint = Paint().apply {
                        color = Color(0x33FFFFFF)
                        style = PaintingStyle.Stroke
                        strokeWidth = strokeWidthPx
                    }
                )
            }
        }
    }

    Canvas(
        modifier = Modifier
            .fillMaxSize(),
        onDraw = onDraw
    )
}
