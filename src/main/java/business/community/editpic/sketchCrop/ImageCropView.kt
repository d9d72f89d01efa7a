/*
 * Shows a bitmap scaled to fit and centred in a canvas, with a crop rectangle drawn over it, and
 * passes canvas size changes and drag gestures to a CropController that holds the rectangle state.
 * Each draw pass works out the fit scale and offset, draws a scaled copy of the bitmap, then
 * clamps the controller's iRect against the scaled image size and the controller's minTopLeft and
 * maxBottomRight. The dimming layer, frame, thirds grid and handle dots are then painted from that
 * clamped rectangle. The clamp writes iRect back into the controller, so later reads of iRect get
 * the corrected rectangle.
 */
package business.community.editpic.sketchCrop

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import business.community.editpic.internal.RectF

/**
 * guideLineColor and guideLineWidth style the frame and grid, edgeCircleSize is used as the radius
 * of the eight handle dots, and the two flags turn off the grid and handles or the dimming layer.
 */
@Composable
fun ImageCropView(
    cropController: CropController,
    modifier: Modifier = Modifier,
    guideLineColor: Color = Color(0xFFD1CBE2),
    guideLineWidth: Dp = 2.dp,
    edgeCircleSize: Dp = 8.dp,
    showGuideLines: Boolean = true,
    showGrayLayer: Boolean = true
) {
    // The size callback is remembered per controller, so recomposition keeps passing the same
    // lambda instance to onSizeChanged.
    Canvas(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged(remember(cropController) {
                { cropController.onCanvasSizeChanged(it) }
            })
            .pointerInput(Unit) {
                // The controller gets drag start, each move and drag end in that order. Each move
                // is consumed so enclosing gesture handlers do not also act on it, and the
                // controller receives the absolute pointer position, not the drag delta.
                detectDragGestures(
                    onDragStart = { point: Offset -> cropController.onDragStart(point) },
                    onDragEnd = { cropController.onDragEnd() },
                    onDrag = { change: PointerInputChange, _: Offset -> change.consume(); cropController.onDrag(change.position) }
                )
            }
    ) {
        val croppedImageBitmap = cropController.bitmapImage
        if (croppedImageBitmap != null) {
            val croppedImageBitmapWidth = croppedImageBitmap.width
            val croppedImageBitmapHeight = croppedImageBitmap.height
            // Skips drawing for an empty bitmap, because a zero width or height would make the
            // scale factor below divide by zero.
            if (croppedImageBitmapWidth <= 0 || croppedImageBitmapHeight <= 0) return@Canvas

            val drawRect = RectF(0f, 0f, size.width, size.height)
            var scaleFactor = 0f
            var offsetX = 0f
            var offsetY = 0f
            when {
                // Compares aspect ratios by cross-multiplying, which avoids a division. Example:
                // canvas 1000x500 and bitmap 200x200 give 500*200 < 1000*200, so the height limits
                // the fit: scale 500/200 = 2.5 and offsetX (1000 - 500)/2 = 250.
                drawRect.height() * croppedImageBitmapWidth < drawRect.width() * croppedImageBitmapHeight -> {
                    scaleFactor = drawRect.height() / croppedImageBitmapHeight
                    offsetX = (drawRect.width() - scaleFactor * croppedImageBitmapWidth) * 0.5f
                }
                else -> {
                    // Width limits the fit when the canvas is relatively taller, or the aspect
                    // ratios are equal. Example: canvas 400x800 and bitmap 200x100 give scale
                    // 400/200 = 2 and offsetY (800 - 200)/2 = 300.
                    scaleFactor = drawRect.width() / croppedImageBitmapWidth
                    offsetY = (drawRect.height() - scaleFactor * croppedImageBitmapHeight) * 0.5f
                }
            }
            // A scaled copy is built by resize on every draw. Sizes are truncated to whole pixels
            // and kept at least 1, since a bitmap needs a positive size.
            drawImage(
                image = resize(
                    croppedImageBitmap,
                    requiredWidth = (croppedImageBitmapWidth * scaleFactor).toInt().coerceAtLeast(1),
                    requiredHeight = (croppedImageBitmapHeight * scaleFactor).toInt().coerceAtLeast(1)
                ),
                topLeft = Offset(offsetX, offsetY)
            )

            // Runs before the overlay is drawn so the dimming and guides use the corrected
            // rectangle. This updates controller state from inside the draw pass.
            constraintCropRect(cropController, croppedImageBitmapWidth, scaleFactor, croppedImageBitmapHeight)
            // Four bands darken everything outside the rectangle. Top and bottom span the full
            // canvas width, while left and right cover only the rectangle's height, so no area is
            // darkened twice. Each band is drawn only when its extent is positive, and sizes come
            // from the controller's canvasSize rather than this draw scope's size.
            if (showGrayLayer) {
                val iRect = cropController.iRect
                val canvasSize = cropController.canvasSize
                val iRectTopStart = iRect.topLeft
                val iRectSize = iRect.size
                if (iRect.topLeft.y > 0f) {
                    drawRect(
                        color = Color(0x66000000),
                        topLeft = Offset.Zero,
                        size = Size(canvasSize.canvasWidth, iRectTopStart.y),
                        style = Fill
                    )
                }
                // The bottom band's height is the canvas height minus the rectangle's bottom edge.
                if (canvasSize.canvasHeight - iRectSize.height - iRectTopStart.y > 0f) {
                    drawRect(
                        color = Color(0x66000000),
                        topLeft = Offset(0f, iRectTopStart.y + iRectSize.height),
                        size = Size(
                            canvasSize.canvasWidth,
                            canvasSize.canvasHeight - iRectSize.height - iRectTopStart.y
                        ),
                        style = Fill
                    )
                }
                if (iRect.topLeft.x > 0f) {
                    drawRect(
                        color = Color(0x66000000),
                        topLeft = Offset(0f, iRectTopStart.y),
                        size = Size(iRectTopStart.x, iRectSize.height),
                        style = Fill
                    )
                }
                if (canvasSize.canvasWidth - iRectTopStart.x - iRectSize.width > 0f) {
                    drawRect(
                        color = Color(0x66000000),
                        topLeft = Offset(iRectTopStart.x + iRectSize.width, iRectTopStart.y),
                        size = Size(
                            canvasSize.canvasWidth - iRectTopStart.x - iRectSize.width,
                            iRectSize.height
                        ),
                        style = Fill
                    )
                }
            }
            // The frame is stroked at the full guideLineWidth, and the grid lines use half that
            // width.
            if (showGuideLines) {
                val iRect = cropController.iRect
                val iRectSize = iRect.size
                drawRect(
                    color = guideLineColor,
                    topLeft = iRect.topLeft,
                    size = iRectSize,
                    style = Stroke(guideLineWidth.toPx())
                )
                val offSetY = iRectSize.height / 3f
                drawLine(
                    color = guideLineColor,
                    start = iRect.topLeft + Offset(0f, offSetY),
                    end = iRect.topLeft + Offset(iRectSize.width, offSetY),
                    strokeWidth = guideLineWidth.toPx() / 2f
                )
                drawLine(
                    color = guideLineColor,
                    start = iRect.topLeft + Offset(0f, offSetY * 2f),
                    end = iRect.topLeft + Offset(iRectSize.width, offSetY * 2f),
                    strokeWidth = guideLineWidth.toPx() / 2f
                )
                // Vertical thirds use the same split across the width.
                val offSetX = iRectSize.width / 3f
                drawLine(
                    color = guideLineColor,
                    start = iRect.topLeft + Offset(offSetX, 0f),
                    end = iRect.topLeft + Offset(offSetX, iRectSize.height),
                    strokeWidth = guideLineWidth.toPx() / 2f
                )
                drawLine(
                    color = guideLineColor,
                    start = iRect.topLeft + Offset(offSetX * 2f, 0f),
                    end = iRect.topLeft + Offset(offSetX * 2f, iRectSize.height),
                    strokeWidth = guideLineWidth.toPx() / 2f
                )
                // Handle dots go on the four corners first.
                drawCircle(
                    color = guideLineColor,
                    radius = edgeCircleSize.toPx(),
                    center = iRect.topLeft
                )
                drawCircle(
                    color = guideLineColor,
                    radius = edgeCircleSize.toPx(),
                    center = iRect.topRight
                )
                drawCircle(
                    color = guideLineColor,
                    radius = edgeCircleSize.toPx(),
                    center = iRect.bottomLeft
                )
                drawCircle(
                    color = guideLineColor,
                    radius = edgeCircleSize.toPx(),
                    center = iRect.bottomRight
                )
                // The remaining four dots sit at the midpoints of the top, bottom, left and right
                // edges.
                drawCircle(
                    color = guideLineColor,
                    radius = edgeCircleSize.toPx(),
                    center = Offset(x = iRect.topLeft.x + iRectSize.width / 2f, y = iRect.topLeft.y)
                )
                drawCircle(
                    color = guideLineColor,
                    radius = edgeCircleSize.toPx(),
                    center = Offset(x = iRect.topLeft.x + iRectSize.width / 2f, y = iRect.bottomLeft.y)
                )
                drawCircle(
                    color = guideLineColor,
                    radius = edgeCircleSize.toPx(),
                    center = Offset(x = iRect.topLeft.x, y = iRect.topLeft.y + iRectSize.height / 2f)
                )
                drawCircle(
                    color = guideLineColor,
                    radius = edgeCircleSize.toPx(),
                    center = Offset(x = iRect.topRight.x, y = iRect.topLeft.y + iRectSize.height / 2f)
                )
            }

            // Reading the counter makes the canvas redraw whenever it changes.
            val count = cropController.counter

        }
    }
}

/**
 * Keeps iRect inside its bounds. It first replaces the size through resetRectSize when the
 * rectangle is wider or taller than the scaled image, then shifts topLeft without changing the
 * size. The minimum check on each axis runs before the maximum check, so a rectangle longer than
 * the span between minTopLeft and maxBottomRight ends up aligned to the maximum.
 */
private fun constraintCropRect(
    cropController: CropController,
    croppedImageBitmapWidth: Int,
    scaleFactor: Float,
    croppedImageBitmapHeight: Int
) {
    var iRectSize = cropController.iRect.size
    if (cropController.iRect.size.width > croppedImageBitmapWidth * scaleFactor || cropController.iRect.size.height > croppedImageBitmapHeight * scaleFactor) {
        cropController.iRect = cropController.iRect.copy(
            topLeft = cropController.iRect.topLeft,
            size = cropController.resetRectSize(
                iRectSize,
                croppedImageBitmapWidth,
                croppedImageBitmapHeight,
                scaleFactor
            )
        )
        // Refreshes the local size so the position clamps below use the reset size, not the old
        // one.
        iRectSize = cropController.iRect.size
    }
    if (cropController.iRect.topLeft.y < cropController.minTopLeft.y) {
        cropController.iRect = cropController.iRect.copy(
            topLeft = cropController.iRect.topLeft.copy(y = cropController.minTopLeft.y)
        )
    }
    // Example: maxBottomRight.y 700, height 200 and top 550 move the top to 500.
    if (cropController.iRect.topLeft.y + iRectSize.height > cropController.maxBottomRight.y) {
        cropController.iRect = cropController.iRect.copy(
            topLeft = cropController.iRect.topLeft.copy(y = cropController.maxBottomRight.y - iRectSize.height)
        )
    }
    if (cropController.iRect.topLeft.x < cropController.minTopLeft.x) {
        cropController.iRect = cropController.iRect.copy(
            topLeft = cropController.iRect.topLeft.copy(x = cropController.minTopLeft.x)
        )
    }
    if (cropController.iRect.topLeft.x + iRectSize.width > cropController.maxBottomRight.x) {
        cropController.iRect = cropController.iRect.copy(
            topLeft = cropController.iRect.topLeft.copy(x = cropController.maxBottomRight.x - iRectSize.width)
        )
    }
}

/**
 * Draws the source into a new bitmap of the requested size by scaling the canvas with separate x
 * and y ratios. The aspect ratio is therefore kept only when the requested sizes are in the
 * source's proportion. Example: 200x100 scaled to 500x250 uses 2.5 on both axes.
 */
fun resize(
    croppedImageBitmap: ImageBitmap,
    requiredWidth: Int,
    requiredHeight: Int
): ImageBitmap {
    val outputBitmap = ImageBitmap(requiredWidth, requiredHeight)
    val outputCanvas = androidx.compose.ui.graphics.Canvas(outputBitmap)
    val widthRatio = requiredWidth * 1f / croppedImageBitmap.width
    val heightRatio = requiredHeight * 1f / croppedImageBitmap.height

    // Scaling comes before the draw, so drawing the source at the origin fills the output bitmap.
    outputCanvas.scale(widthRatio, heightRatio)
    outputCanvas.drawImage(
        image = croppedImageBitmap,
        topLeftOffset = Offset.Zero,
        paint = Paint()
    )

    return outputBitmap
}
