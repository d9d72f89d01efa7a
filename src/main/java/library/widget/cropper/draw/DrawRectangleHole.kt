/*
 * Draws a crop overlay for a rounded rectangular selection: the canvas is tinted except for a
 * rounded-box hole, the box edge is stroked, and a three-by-three grid is drawn inside it. Box
 * width, height and vertical offset fall back to dp defaults when null, and the draw lambda is
 * remembered per those three values while canvas size is read on each draw. Paths are built first
 * and then painted through the underlying canvas, overlay before outline and grid, so the lines
 * sit on top of the tint.
 */
package library.widget.cropper.draw

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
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
fun DrawRectangleHole(
    newWidth: Dp? = null,
    newHeight: Dp? = null,
    newOffset: Dp? = null
) {
    val onDraw: DrawScope.() -> Unit = remember(newWidth, newHeight, newOffset) {
        {
            val widthPx = size.width
            val heightPx = size.height
            val canvasCropBoxWidth = newWidth ?: 300.dp
            val canvasCropBoxHeight = newHeight ?: 480.dp
            val canvasCropBoxOffset = newOffset ?: 550.dp

            /* Draw Background */
            drawRect(
                color = Color.Transparent,
                topLeft = Offset.Zero,
                size = Size(widthPx, heightPx)
            )

            /* Crop Box Path */
            val startX = (widthPx - canvasCropBoxWidth.toPx()) / 2f
            // As in the circle overlay, the offset is subtracted from the canvas height before
            // halving, so with height 800 px and offset 550 px the box top lands at 125 px
            // whatever the box height is.
            val startY = (heightPx - canvasCropBoxOffset.toPx()) / 2f

            // Equivalent to startX plus the box width: canvas 400 px and box 300 px give 50 and
            // 350.
            val endX = (widthPx + canvasCropBoxWidth.toPx()) / 2f
            // The bottom is the top plus the full box height, so the box grows downward from
            // startY; top 125 px plus height 480 px gives 605 px, and a tall box may run past the
            // canvas bottom.
            val endY = (heightPx - canvasCropBoxOffset.toPx()) / 2f + canvasCropBoxHeight.toPx()

            val canvasCropBoxCorner = 12.dp.toPx()
            val canvasCropBoxStroke = 1.dp.toPx()


            /* Fill Haft Background Path */
            val haftBackgroundPath = Path().apply {
                /* Add Full Path */
                addRect(Rect(0f, 0f, widthPx, heightPx))

                /* Add Crop Box Path */
                val circleRect = Rect(
                    left = startX,
                    top = startY,
                    right = endX,
                    bottom = endY,
                )

                addRoundRect(
                    roundRect = RoundRect(
                        rect = circleRect,
                        cornerRadius = CornerRadius(
                            canvasCropBoxCorner
                        )
                    )
                )

                // Even-odd fill turns the overlap of the full rectangle and the rounded box into a
                // hole, so only the area outside the box is tinted.
                fillType = PathFillType.EvenOdd
            }

            /* Stroke Crop Box Path */
            val circleCropPath = Path().apply {
                // A separate path holds just the rounded box, so the outline stroke follows the
                // same corners as the hole without also tracing the canvas border.
                addRoundRect(
                    roundRect = RoundRect(
                        rect = Rect(
                            left = startX,
                            top = startY,
                            right = endX,
                            bottom = endY,
                        ),
                        cornerRadius = CornerRadius(
                            canvasCropBoxCorner
                        )
                    )
                )

            }

            drawContext.canvas.apply {
                /* Fill Haft Background Path */
                drawPath(
                    path = haftBackgroundPath,
                    paint = Paint().apply {
                        color = Color(0x80000000)
                    }
                )

                /* Stroke Crop Box Path */
                drawPath(
                    path = circleCropPath,
                    paint = Paint().apply {
                        color = Color(0x33FFFFFF)
                        style = PaintingStyle.Stroke
                        strokeWidth = canvasCropBoxStroke
                    }
                )

                /* Draw Lines */
                val widthDivide = canvasCropBoxWidth.toPx() / 3f
                // Spacing is taken from the requested sizes rather than the drawn rect; they agree
                // because endX minus startX and endY minus startY equal those same sizes.
                val heightDivide = canvasCropBoxHeight.toPx() / 3f

                val linePaint = Paint().apply {
                    color = Color(0x33FFFFFF)
                    style = PaintingStyle.Stroke
                    // Grid lines use half the outline's stroke width.
                    strokeWidth = canvasCropBoxStroke / 2f
                }

                // The two horizontal lines sit at one and two thirds of the box height; e.g. top
                // 125 px and height 480 px place them at 285 and 445 px, running edge to edge
                // across the box.
                drawLine(
                    p1 = Offset(
                        x = startX,
                        y = startY + (heightDivide * 1f)
                    ),
                    p2 = Offset(
                        x = endX,
                        y = startY + (heightDivide * 1f)
                    ),
                    paint = linePaint
                )

                drawLine(
                    p1 = Offset(
                        x = startX,
                        y = startY + (heightDivide * 2f)
                    ),
                    p2 = Offset(
                        x = endX,
                        y = startY + (heightDivide * 2f)
                    ),
                    paint = linePaint
                )

                // The two vertical lines sit at one and two thirds of the box width; with startX
                // 50 and width 300 they fall at 150 and 250 px, spanning from the box top to its
                // bottom.
                drawLine(
                    p1 = Offset(
                        x = startX + (widthDivide * 1f),
                        y = startY
                    ),
                    p2 = Offset(
                        x = startX + (widthDivide * 1f),
                        y = endY
                    ),
                    paint = linePaint
                )

                drawLine(
                    p1 = Offset(
                        x = startX + (widthDivide * 2f),
                        y = startY
                    ),
                    p2 = Offset(
                        x = startX + (widthDivide * 2f),
                        y = endY
                    ),
                    paint = linePaint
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
