/*
 * Keeps an interactive crop rectangle over a bitmap that is drawn scaled to fit and centred in a
 * canvas, and produces the cropped bitmap. setImageBitmap, onCanvasSizeChanged and updateCropType
 * all call resetCropIRect, which works out where the fitted image sits (minTopLeft to
 * maxBottomRight) and places a centred starting rectangle for the current crop type. A gesture
 * runs onDragStart, then onDrag for each move, then onDragEnd. The start hit-tests the rectangle
 * to choose a handle or a whole-rectangle move, and each handler resizes or moves the rectangle by
 * the change since the previous point. The handlers update iRect, the irectTopleft shadow and the
 * inner touchRect together. cropImage fits the bitmap to the canvas again and cuts out the
 * rectangle, so it expects the canvas size to have been reported first.
 */
package business.community.editpic.sketchCrop

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.rotate
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import business.community.editpic.internal.CanvasSize
import business.community.editpic.internal.CropType
import business.community.editpic.internal.IRect
import business.community.editpic.internal.Point
import business.community.editpic.internal.RectEdge
import business.community.editpic.internal.RectF
import kotlin.math.abs
import kotlin.math.max
import platform.util.log

/**
 * Most fields use Compose state delegates, so composition that reads canvasSize, iRect, counter,
 * minTopLeft or maxBottomRight is recomposed when the gesture handlers or reset methods assign
 * them.
 */
class CropController() {

    companion object {
        //scale image to fit canvas size
        fun scaleImage(imageBitmap: ImageBitmap, maxWidth: Float, maxHeight: Float): ImageBitmap? {
            try {
                //获取图片的大小
                val width = imageBitmap.width
                val height = imageBitmap.height

                val bounds = RectF(0f, 0f, maxWidth, maxHeight)
                //图片方向
                val scale: Float = if (width * bounds.height() < height * bounds.width()) {
                    bounds.height() / height
                } else {
                    bounds.width() / width
                }

                val finalW = (width * scale).toInt()
                val finalH = (height * scale).toInt()
                // Truncating to Int can give zero for a tiny scale or a degenerate bitmap. That
                // case returns null instead of creating an empty ImageBitmap.
                if (finalW > 0 && finalH > 0) {
                    val newImage = ImageBitmap(finalW, finalH)
                    val canvas = Canvas(newImage)
                    try {
                        // The save/restore pair in try/finally leaves the canvas state balanced
                        // even if drawImageRect throws.
                        canvas.save()
                        canvas.drawImageRect(
                            image = imageBitmap,
                            srcOffset = IntOffset.Zero,
                            srcSize = IntSize(width, height),
                            dstOffset = IntOffset.Zero,
                            dstSize = IntSize(finalW, finalH),
                            paint = Paint()
                        )
                    } finally {
                        canvas.restore()
                    }
                    return newImage
                }
            } catch (e: Exception) {

            }
            return null
        }

        //rotate image to fit canvas size
        fun rotateImage(imageBitmap: ImageBitmap, maxWidth: Float, maxHeight: Float): ImageBitmap {
            val bitmapWidth = imageBitmap.width
            val bitmapHeight = imageBitmap.height
            log(
                "ImageCropView",
                "rotateImage:origin Bitmap : ($bitmapWidth, $bitmapHeight), canvas : ($maxWidth, $maxHeight)"
            )

            // The axes are swapped on purpose. The source is fitted against (maxHeight, maxWidth)
            // because its width will lie along the canvas height after rotation.
            val bounds = RectF(0f, 0f, maxHeight, maxWidth)

            var scale = 1f
            if (bitmapWidth * bounds.height() < bitmapHeight * bounds.width()) {
                scale = bounds.height() / bitmapHeight
            } else {
                scale = bounds.width() / bitmapWidth
            }

            log("ImageCropView", "rotateImage:scale = $scale")
            // Uses the rotated dimensions. A 400x200 source in a 300x300 canvas gives scale
            // 300/400 = 0.75, so the output is 150 wide and 300 tall.
            val destinationWidth = (bitmapHeight * scale).toInt()
            val destinationHeight = (bitmapWidth * scale).toInt()
            val newImage = ImageBitmap(destinationWidth, destinationHeight)
            log(
                "ImageCropView",
                "rotateImage:targetWidth = $destinationWidth, targetHeight = $destinationHeight"
            )
            // rotate image
            val canvas = Canvas(newImage)
            // Rotates 90 degrees about the centre of the output. Anything drawn centred on that
            // point lands turned and still centred.
            canvas.rotate(90f, destinationWidth / 2f, destinationHeight / 2f)

            // draw image
            val srcSize = IntSize(bitmapWidth, bitmapHeight)
            // The unrotated scaled image (destinationHeight x destinationWidth) is offset so its
            // centre matches the output centre. In the 400x200 example the draw rect is 300x150 at
            // (-75, 75), and its centre (75, 150) equals the output centre.
            val dstSize = IntSize(destinationHeight, destinationWidth)
            // put image
            val offset =
                IntOffset((destinationWidth - destinationHeight) / 2, (destinationHeight - destinationWidth) / 2)
            // draw image
            canvas.drawImageRect(
                image = imageBitmap,
                srcOffset = IntOffset.Zero,
                srcSize = srcSize,
                dstOffset = offset,
                dstSize = dstSize,
                paint = Paint()
            )

            return newImage
        }
    }

    /**
     * Measured canvas in pixels. Every fit, offset and clamp in this class depends on it, so it
     * must be set before the rectangle means anything.
     */
    var canvasSize by mutableStateOf(CanvasSize())
    /**
     * Reset to 0 for a new bitmap and incremented on each rotateImage() call. Because it is state,
     * readers recompose after a rotation even though the bitmap field itself is not state.
     */
    var counter by mutableStateOf(0)
    /**
     * The crop rectangle in canvas coordinates: topLeft plus size. It is what gets drawn and what
     * getRectEdge hit-tests.
     */
    var iRect by mutableStateOf(IRect())
    /**
     * The previous pointer position in the current gesture. dragDiffCalculation measures each step
     * from it, and it is null between gestures.
     */
    private var lastPointUpdated: Offset? = null


    /**
     * iRect inset by paddingForTouchRect on every side. A touch inside it that is not near a
     * handle moves the whole rectangle.
     */
    private var touchRect by mutableStateOf(IRect())
    /**
     * The bitmap being cropped. It is plain (not state), and rotateImage() replaces it with a
     * rotated copy.
     */
    var bitmapImage: ImageBitmap? = null

    /**
     * Set at drag start when the gesture should translate the rectangle instead of resizing it.
     */
    private var isTouchedInsideRectMove by mutableStateOf(false)
    /**
     * The handle chosen at drag start. RectEdge.NULL means no handle was hit.
     */
    private var rectEdgeTouched by mutableStateOf(RectEdge.NULL)

    /**
     * Separate copy of the rectangle's top-left. Handlers update it before copying it into iRect,
     * and getRectFromPoints reads it when cropping.
     */
    private var irectTopleft by mutableStateOf(Offset.Zero)
    /**
     * Top-left of the fitted image on the canvas. It is the letterbox offset, and it is used as
     * the lower clamp for the rectangle and the origin for image coordinates.
     */
    var minTopLeft by mutableStateOf(Offset.Zero)
    /**
     * Bottom-right of the fitted image on the canvas. Together with minTopLeft it bounds the
     * rectangle in limitDrag and the side handlers.
     */
    var maxBottomRight by mutableStateOf(Offset.Zero)
    /**
     * Top-left of touchRect, kept in step by updateIRectTopLeftPoint during a move.
     */
    private var touchAreaRectTopLeft by mutableStateOf(Offset.Zero)

    /**
     * Null behaves as FREE_STYLE in getCurrCropType. The drag handlers also treat it like a
     * free-form rectangle.
     */
    var cropType: CropType? = null
    /**
     * Inset in pixels used for touchRect. A rectangle narrower than twice this value gets a
     * touchRect with negative size.
     */
    private val paddingForTouchRect: Float = 70f
    /**
     * 3 * 70 = 210 px. It is the smallest side most handlers allow, and also the radius within
     * which a touch latches to a handle.
     */
    private val minLimit = paddingForTouchRect.times(3)
    /**
     * Subtracted from the fitted size when the starting rectangle is built, leaving a margin
     * inside the image. Resizing through resetRectSize skips it.
     */
    var cropPadding = 0f

    /**
     * Clears all gesture and geometry state for a new bitmap, then rebuilds the rectangle.
     * canvasSize goes back to its default, so the rectangle uses that default until
     * onCanvasSizeChanged supplies the measured size.
     */
    fun setImageBitmap(newBmp: ImageBitmap) {
        bitmapImage = newBmp
        cropType = null
        counter = 0
        canvasSize = CanvasSize()
        touchRect = IRect()
        rectEdgeTouched = RectEdge.NULL
        maxBottomRight = Offset.Zero
        minTopLeft = Offset.Zero
        irectTopleft = Offset.Zero
        touchAreaRectTopLeft = Offset.Zero
        resetCropIRect()
    }

    /**
     * Call this after layout with the measured size. The crop rectangle is rebuilt from scratch,
     * so any user adjustment is lost.
     */
    fun onCanvasSizeChanged(intSize: IntSize) {
        canvasSize = CanvasSize(intSize.width.toFloat(), intSize.height.toFloat())
        resetCropIRect()
    }

    //重置裁剪区域
    fun resetCropIRect() {
        // Does nothing while no bitmap is set. Otherwise it refits the bitmap to the canvas,
        // records the image bounds and centres the largest rectangle of the current crop type
        // inside the image.
        val canWidth = canvasSize.canvasWidth
        val canHeight = canvasSize.canvasHeight
        val currBitmap = bitmapImage
        if (currBitmap != null) {
            val bmpWidth = currBitmap.width
            val bmpHeight = currBitmap.height

            //计算图片裁剪区域
            //计算方式为：将原图进行按比例缩放，然后按照cropType比例裁剪
            val bounds = RectF(0f, 0f, canWidth, canHeight)
            var scale = 0f

            var xOffset = 0f
            var yOffset = 0f
            //图片方向
            if (bmpWidth * bounds.height() < bmpHeight * bounds.width()) {
                scale = bounds.height() / bmpHeight
                // Half the spare width goes to each side, which centres the image horizontally.
                // Only one of xOffset and yOffset can be non-zero.
                xOffset = (bounds.width() - bmpWidth * scale) * 0.5f
            } else {
                scale = bounds.width() / bmpWidth
                yOffset = (bounds.height() - bmpHeight * scale) * 0.5f
            }
            minTopLeft = Offset(xOffset, yOffset)
            maxBottomRight = Offset(
                bounds.width() - xOffset,
                bounds.height() - yOffset
            )

            // Starts from the image origin. The centring offset from getRectanglePosition is
            // relative to the scaled image, so it is added next.
            irectTopleft = minTopLeft

            log(
                "ImageCropView",
                "resetCropIRect:bmpWidth = $bmpWidth, bmpHeight = $bmpHeight, canWidth =$canWidth, canHeight = $canHeight, scale = $scale, minTopLeft = $minTopLeft, maxBottomRight= $maxBottomRight"
            )
            // 裁剪区域大小及位置初始化
            val rectSize = getMaxRectSize(bmpWidth, bmpHeight, scale)
            // In the 400x200 example with SQUARE and no padding, the size is 200x200 and the
            // offset is ((400-200)/2, 0) = (100, 0). The rectangle top-left is then (100,100).
            val position = getRectanglePosition(
                bmpWidth * scale,
                bmpHeight * scale,
                rectSize.width,
                rectSize.height
            )
            irectTopleft = irectTopleft.plus(position)

            iRect = IRect(irectTopleft, rectSize)
            // touchRect is derived from irectTopleft and iRect.size, so it must be refreshed after
            // both have been set.
            updateTouchRect()
        }
    }

    //获取最大裁剪区域
    fun getMaxRectSize(bmpWidth: Int, bmpHeight: Int, scale: Float): Size {
        return when (getCurrCropType()) {
            CropType.SQUARE -> {
                getSquareSize(
                    bmpWidth.times(scale),
                    bmpHeight.times(scale)
                )
            }
            CropType.RECTANGEL_4_3 -> {
                getRectangle4_3(
                    bmpWidth.times(scale),
                    bmpHeight.times(scale)
                )
            }
            CropType.RECTANGEL_3_4 -> {
                getRectangle3_4(
                    bmpWidth.times(scale),
                    bmpHeight.times(scale)
                )
            }
            CropType.RECTANGEL_16_9 -> {
                getRectangle16_9(
                    bmpWidth.times(scale),
                    bmpHeight.times(scale)
                )
            }
            CropType.RECTANGEL_9_16 -> {
                getRectangle9_16(
                    bmpWidth.times(scale),
                    bmpHeight.times(scale)
                )
            }
            else -> {
                Size(
                    bmpWidth.times(scale) - cropPadding,
                    bmpHeight.times(scale) - cropPadding
                )
            }
        }
    }

    /**
     * Clamps a requested size to the scaled image first, then fits the crop-type ratio inside it
     * without cropPadding. For free types it returns the clamped size unchanged.
     */
    fun resetRectSize(curSize: Size, bitmapWidth: Int, bitmapHeight: Int, scale: Float): Size {

        //容错处理
        var rectWidth = kotlin.math.min(bitmapWidth.times(scale), curSize.width)
        var rectHeight = kotlin.math.min(bitmapHeight.times(scale), curSize.height)

        return when (getCurrCropType()) {
            CropType.SQUARE -> {
                getSquareSize(rectWidth, rectHeight, withPadding = false)
            }
            CropType.RECTANGEL_4_3 -> {
                getRectangle4_3(rectWidth, rectHeight, withPadding = false)
            }
            CropType.RECTANGEL_3_4 -> {
                getRectangle3_4(rectWidth, rectHeight, withPadding = false)
            }
            CropType.RECTANGEL_16_9 -> {
                getRectangle16_9(rectWidth, rectHeight, withPadding = false)
            }
            CropType.RECTANGEL_9_16 -> {
                getRectangle9_16(rectWidth, rectHeight, withPadding = false)
            }
            else -> {
                Size(rectWidth, rectHeight)
            }
        }
    }

    /**
     * The shorter side, less padding, gives a square.
     */
    private fun getSquareSize(width: Float, height: Float, withPadding: Boolean = true) =
        kotlin.math.min(width, height).minus(if (withPadding) cropPadding else 0f).let {
            Size(it, it)
        }

    /**
     * Picks the height that limits the fit: width*3/4 is the height a full-width 4:3 box would
     * need. Example: 400x200 gives min(300, 200) = 200, so the size is 266.7x200. Padding is taken
     * from the height, and the width follows by 4/3.
     */
    private fun getRectangle4_3(width: Float, height: Float, withPadding: Boolean = true) =
        kotlin.math.min(width.times(3.0f).div(4.0f), height).minus(if (withPadding) cropPadding else 0f)
            .let {
                Size(it.times(4).div(3.0f), it)
            }

    /**
     * Same pattern for 3:4. The height of a full-width box is width*4/3. Example: 100x400 gives
     * min(133.3, 400) = 133.3 tall, 100 wide.
     */
    private fun getRectangle3_4(width: Float, height: Float, withPadding: Boolean = true) =
        kotlin.math.min(width.times(4.0f).div(3.0f), height).minus(if (withPadding) cropPadding else 0f)
            .let {
                Size(it.times(3).div(4.0f), it)
            }

    /**
     * A full-width 16:9 box is width*9/16 tall. The smaller of that and the available height is
     * used, and the width becomes height*16/9.
     */
    private fun getRectangle16_9(width: Float, height: Float, withPadding: Boolean = true) =
        kotlin.math.min(width.times(9.0f).div(16.0f), height).minus(if (withPadding) cropPadding else 0f)
            .let {
                Size(it.times(16).div(9.0f), it)
            }

    /**
     * A full-width 9:16 box is width*16/9 tall. The result keeps width = height*9/16.
     */
    private fun getRectangle9_16(width: Float, height: Float, withPadding: Boolean = true) =
        kotlin.math.min(width.times(16.0f).div(9.0f), height).minus(if (withPadding) cropPadding else 0f)
            .let {
                Size(it.times(9).div(16.0f), it)
            }

    /**
     * Rebuilds touchRect from irectTopleft and the current iRect size. Callers must set both
     * first, because an old irectTopleft would misplace the move area.
     */
    private fun updateTouchRect() {
        val curSize = iRect.size
        val newSize = Size(
            curSize.width - paddingForTouchRect * 2,
            curSize.height - paddingForTouchRect * 2
        )
        val newTopLeft = Offset(
            irectTopleft.x + paddingForTouchRect,
            irectTopleft.y + paddingForTouchRect
        )
        touchRect = IRect(newTopLeft, newSize)
    }

    /**
     * Handle detection runs first and wins. A move starts only when no handle lies within minLimit
     * and the point falls inside the inset touchRect. Recording the point here makes the first
     * onDrag measure from the touch-down position.
     */
    fun onDragStart(touchPoint: Offset) {
        rectEdgeTouched = getRectEdge(touchPoint)
        isTouchedInsideRectMove = rectEdgeTouched == RectEdge.NULL && isTouchInputInsideTheTouchRect(touchPoint)
        lastPointUpdated = touchPoint
    }

    /**
     * Does nothing if the start hit neither a handle nor the touchRect.
     */
    fun onDrag(dragPoint: Offset) {
        if (isTouchedInsideRectMove) {
            processIRectDrag(dragPoint)
        } else {
            when (rectEdgeTouched) {
                RectEdge.TOP_LEFT -> topLeftCornerDrag(dragPoint)
                RectEdge.TOP_RIGHT -> topRightCornerDrag(dragPoint)
                RectEdge.BOTTOM_LEFT -> bottomLeftCornerDrag(dragPoint)
                RectEdge.BOTTOM_RIGHT -> bottomRightCornerDrag(dragPoint)
                RectEdge.TOP -> topSideDrag(dragPoint)
                RectEdge.BOTTOM -> bottomSideDrag(dragPoint)
                RectEdge.LEFT -> leftSideDrag(dragPoint)
                RectEdge.RIGHT -> rightSideDrag(dragPoint)
                RectEdge.NULL -> { }
            }
        }
    }

    /**
     * Clearing lastPointUpdated makes the first drag call of a later gesture only record its point
     * without moving anything.
     */
    fun onDragEnd() {
        isTouchedInsideRectMove = false
        lastPointUpdated = null
        rectEdgeTouched = RectEdge.NULL
    }

    //moves the crop rect by the offset between dragPoint and the last saved drag point
    private fun processIRectDrag(dragPoint: Offset) {
        dragDiffCalculation(dragPoint)?.let { offset ->
            if (limitDrag(offset)) {
                val newTopLeft = irectTopleft.plus(offset)
                val isCanvasInside = isDragPointInsideTheCanvas(newTopLeft)
                // Checks the whole rectangle against the canvas, not the image bounds. The image
                // bounds are handled by limitDrag before this point.
                if (isCanvasInside && newTopLeft.x >= 0 && newTopLeft.y >= 0) {
                    updateIRectTopLeftPoint(newTopLeft)
                } else {
                    // Example: on a 400-wide canvas with a 200-wide rectangle, newTopLeft (50,-10)
                    // matches the first case and becomes (50,0). A point past both the top and the
                    // left matches no case, so the step is dropped.
                    val validPoint = when {
                        newTopLeft.y <= 0 && newTopLeft.x > 0 &&
                                (newTopLeft.x + iRect.size.width) >= 0 &&
                                (newTopLeft.x + iRect.size.width) <= canvasSize.canvasWidth -> {
                            // TOP SIDE Check
                            Offset(newTopLeft.x, 0f)
                        }

                        newTopLeft.x <= 0 && newTopLeft.y > 0 &&
                                (newTopLeft.y + iRect.size.height) >= 0 &&
                                (newTopLeft.y + iRect.size.height) <= canvasSize.canvasHeight -> {
                            // LEFT SIDE CHECK
                            Offset(0f, newTopLeft.y)
                        }

                        // Pins the right edge to the canvas width by placing the left side at
                        // canvasWidth minus the rectangle width.
                        iRect.size.width + newTopLeft.x >= canvasSize.canvasWidth && newTopLeft.y >= 0 &&
                                (newTopLeft.y + iRect.size.height) >= 0 &&
                                (newTopLeft.y + iRect.size.height) <= canvasSize.canvasHeight -> {
                            // RIGHT SIDE CHECK
                            Offset(canvasSize.canvasWidth - iRect.size.width, newTopLeft.y)
                        }

                        // Pins the bottom edge to the canvas height in the same way.
                        newTopLeft.y + iRect.size.height >= canvasSize.canvasHeight &&
                                newTopLeft.x > 0 &&
                                (newTopLeft.x + iRect.size.width) >= 0 &&
                                (newTopLeft.x + iRect.size.width) <= canvasSize.canvasWidth -> {
                            // BOTTOM SIDE CHECK
                            Offset(newTopLeft.x, canvasSize.canvasHeight - iRect.size.height)
                        }

                        else -> {
                            null
                        }
                    }
                    // If we have a valid point, update the Irect topLeft
                    validPoint?.let {
                        updateIRectTopLeftPoint(it)
                    }
                }
            }
        }
    }

    /**
     * For free types the bottom-right corner stays fixed and width and height grow or shrink, with
     * at least minLimit each. For fixed-ratio types the size is kept and only the top-left moves.
     */
    private fun topLeftCornerDrag(dragPoint: Offset) {
        dragDiffCalculation(dragPoint)?.let { offset ->
            // Current canvas size
            val (canvasWidth, canvasHeight) = canvasSize
            var newSize: Size = iRect.size
            val right = irectTopleft.x + newSize.width
            val bottom = irectTopleft.y + newSize.height

            if (limitDrag(offset)) {
                // The new corner is clamped to the image bounds before the width and height are
                // derived from the fixed right and bottom edges.
                val newX = (irectTopleft.x + offset.x).coerceAtLeast(minTopLeft.x)
                    .coerceAtMost(maxBottomRight.x)
                val newY = (irectTopleft.y + offset.y).coerceAtLeast(minTopLeft.y)
                    .coerceAtMost(maxBottomRight.y)
                // Example: right = 300 and newX = 250 give width max(50, 210) = 210. The else
                // branch then puts the top-left x at 300 - 210 = 90, so the minimum is enforced by
                // moving the corner back.
                val width = max(right - newX, minLimit)
                val height = max(bottom - newY, minLimit)

                irectTopleft = Offset(newX, newY)
                newSize = when (cropType) {
                    CropType.SQUARE,
                    CropType.RECTANGEL_4_3,
                    CropType.RECTANGEL_3_4,
                    CropType.RECTANGEL_16_9,
                    CropType.RECTANGEL_9_16 -> {
                        newSize
                    }

                    else -> {
                        // Recomputes the top-left from the fixed right and bottom edges so a
                        // capped size keeps that corner anchored.
                        Size(
                            kotlin.math.min(width, canvasWidth),
                            kotlin.math.min(height, canvasHeight)
                        ).also { irectTopleft = Offset(right - it.width, bottom - it.height) }
                    }
                }
                iRect = iRect.copy(
                    topLeft = irectTopleft,
                    size = newSize
                )
                updateTouchRect()
            }
        }
    }

    /**
     * A negative diff grows the size by its magnitude. A positive diff shrinks it but never below
     * minLimit. Example: 300 with +150 gives max(150, 210) = 210.
     */
    private fun calculateNewSize(currentSize: Float, dragDiff: Float) =
        if (dragDiff < 0) {
            currentSize + abs(dragDiff)
        } else {
            max(currentSize - abs(dragDiff), minLimit)
        }

    /**
     * Returns false, and snaps iRect.topLeft back inside the image bounds, when the rectangle
     * already sticks out on a side and the drag keeps heading that way. Checks run in top, bottom,
     * left, right order and stop at the first match. Only iRect is changed here.
     */
    private fun limitDrag(dragDiff: Offset): Boolean {
        val imageWidth = bitmapImage?.width ?: 0
        val imageHeight = bitmapImage?.height ?: 0

        val IRect = iRect
        val topLeft = iRect.topLeft
        val size = IRect.size

        val originLimitTopLeft = minTopLeft
        val originLimitRightBottom = maxBottomRight

        //上侧
        if (topLeft.y < originLimitTopLeft.y && dragDiff.y < 0) {
            iRect = iRect.copy(
                topLeft = Offset(topLeft.x, originLimitTopLeft.y)
            )
            return false
        }

        //下侧
        if (topLeft.y + size.height > originLimitRightBottom.y && dragDiff.y > 0) {
            iRect = iRect.copy(
                topLeft = Offset(topLeft.x, originLimitRightBottom.y - size.height)
            )
            return false
        }

        //左侧
        if (topLeft.x < originLimitTopLeft.x && dragDiff.x < 0) {
            iRect = iRect.copy(
                topLeft = Offset(originLimitTopLeft.x, topLeft.y)
            )
            return false
        }

        //右侧
        if (topLeft.x + size.width > originLimitRightBottom.x && dragDiff.x > 0) {
            iRect = iRect.copy(
                topLeft = Offset(originLimitRightBottom.x - size.width, topLeft.y)
            )
            return false
        }
        return true
    }

    /**
     * Keeps the left edge. For fixed ratios the height follows the new width and the bottom edge
     * stays put. For free types the width and height follow dx and dy separately, with the top
     * moving by dy.
     */
    private fun topRightCornerDrag(dragPoint: Offset) {
        dragDiffCalculation(dragPoint)?.let { offset ->
            // Current canvas size
            val (canvasWidth, canvasHeight) = canvasSize
            val size = iRect.size

            if (limitDrag(offset)) {
                val topLeftX = iRect.topLeft.x
                val bottomLeftY = iRect.topLeft.y + size.height
                val minY = minTopLeft.y
                // The top may not go above the image or closer than minLimit to the canvas bottom.
                val newYRaw = (irectTopleft.y + offset.y).coerceAtLeast(minY).coerceAtMost(canvasHeight - minLimit)
                // Despite its name, newX is the new width: the current width plus dx, kept between
                // minLimit and the canvas width.
                val newX = (size.width + offset.x).coerceIn(minLimit, canvasWidth)
                // The height grows when the pointer moves up (negative dy), since the bottom is
                // the fixed edge.
                val newHeightBeforeAsepect = (size.height - offset.y).coerceIn(minLimit, canvasHeight)
                // Once the width or height has hit the canvas size, the top stays where it was, so
                // the rectangle does not keep moving.
                val newY = if(newX == canvasWidth || newHeightBeforeAsepect == canvasHeight) irectTopleft.y else newYRaw
                irectTopleft = Offset(topLeftX, newY)

                val newSize =
                    when (cropType) {
                        CropType.SQUARE -> {
                            irectTopleft =
                                irectTopleft.copy(
                                    y = bottomLeftY - newX
                                )
                            Size(newX, newX)
                        }

                        CropType.RECTANGEL_4_3 -> {
                            // The top is recomputed from the fixed bottom. Example: width 320
                            // gives height 240, so with the bottom at 500 the top becomes 260.
                            val newHeight = 3f * newX / 4f
                            irectTopleft =
                                irectTopleft.copy(
                                    y = bottomLeftY - newHeight
                                )
                            Size(newX, newHeight)
                        }

                        CropType.RECTANGEL_3_4 -> {
                            val newHeight = 4f * newX / 3f
                            irectTopleft =
                                irectTopleft.copy(
                                    y = bottomLeftY - newHeight
                                )
                            Size(newX, newHeight)
                        }

                        CropType.RECTANGEL_16_9 -> {
                            val newHeight = 9f * newX / 16f
                            irectTopleft =
                                irectTopleft.copy(
                                    y = bottomLeftY - newHeight
                                )
                            Size(newX, newHeight)
                        }

                        CropType.RECTANGEL_9_16 -> {
                            val newHeight = 16f * newX / 9f
                            irectTopleft =
                                irectTopleft.copy(
                                    y = bottomLeftY - newHeight
                                )
                            Size(newX, newHeight)
                        }

                        else -> {
                            Size(
                                kotlin.math.min(newX, canvasWidth),
                                kotlin.math.min(newHeightBeforeAsepect, canvasHeight)
                            )
                        }
                    }
                iRect = iRect.copy(topLeft = irectTopleft, size = newSize)
                updateTouchRect()
            }
        }
    }

    /**
     * Keeps the top edge and moves the left edge by dx, so the width changes the opposite way to
     * x. Fixed ratios take their height from the width and shift up if the bottom would leave the
     * canvas.
     */
    private fun bottomLeftCornerDrag(dragPoint: Offset) {
        dragDiffCalculation(dragPoint)?.let { offset ->
            // Current canvas size
            val canvasHeight = canvasSize.canvasHeight

            val currentSize = iRect.size

            if (limitDrag(offset)) {
                var newHeight = (currentSize.height + offset.y)
                // Caps the free-form height at the canvas bottom.
                if (iRect.topLeft.y + newHeight > canvasHeight) {
                    newHeight = canvasHeight - iRect.topLeft.y
                }

                //Keep x at least minLimit away from the right edge of the canvas
                val offsetNullCheck =
                    iRect.topLeft.x + offset.x >= canvasSize.canvasWidth - minLimit
                // The left edge may not come closer than minLimit to the canvas right edge.
                val newX =
                    if (offsetNullCheck) canvasSize.canvasWidth - minLimit else (iRect.topLeft.x + offset.x)
                // A negative x that was not produced by that cap ends the handler for this step.
                // Because dragDiffCalculation has already advanced the last point, this movement
                // is lost. x is 0 only when the cap itself is negative, which happens on a canvas
                // narrower than minLimit.
                val validX = if (!offsetNullCheck && newX < 0) return else if (newX < 0) 0f else newX

                irectTopleft = Offset(validX, iRect.topLeft.y)

                // Both branches equal currentSize.width - offset.x. Moving left grows the width
                // and moving right shrinks it, which keeps the right edge fixed.
                var newWidth = if (offset.x < 0)
                    currentSize.width + abs(offset.x)
                else
                    currentSize.width - abs(offset.x)

                newWidth = if (newWidth >= canvasSize.canvasWidth) {
                    canvasSize.canvasWidth
                } else {
                    newWidth
                }

                val newSize =
                    when (cropType) {
                        CropType.SQUARE -> {
                            val squareLength = max(minLimit, newWidth)
                            // A negative value is the overflow past the canvas bottom. Example:
                            // canvas height 800, top 500, side 400 gives -100, so the top moves to
                            // 400.
                            val endYPosition = canvasHeight - (irectTopleft.y + squareLength)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(
                                        y = irectTopleft.y + endYPosition
                                    )
                            }
                            Size(squareLength, squareLength)
                        }

                        CropType.RECTANGEL_4_3 -> {
                            val width = max(minLimit, newWidth)
                            val height = 3f * width / 4f
                            val endYPosition = canvasHeight - (irectTopleft.y + height)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(
                                        y = irectTopleft.y + endYPosition
                                    )
                            }
                            Size(width, height)
                        }

                        CropType.RECTANGEL_3_4 -> {
                            val width = max(minLimit, newWidth)
                            val height = 4f * width / 3f
                            val endYPosition = canvasHeight - (irectTopleft.y + height)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(
                                        y = irectTopleft.y + endYPosition
                                    )
                            }
                            Size(width, height)
                        }

                        CropType.RECTANGEL_16_9 -> {
                            val width = max(minLimit, newWidth)
                            val height = 9f * width / 16f
                            val endYPosition = canvasHeight - (irectTopleft.y + height)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(
                                        y = irectTopleft.y + endYPosition
                                    )
                            }
                            Size(width, height)
                        }

                        CropType.RECTANGEL_9_16 -> {
                            val width = max(minLimit, newWidth)
                            val height = 16f * width / 9f
                            val endYPosition = canvasHeight - (irectTopleft.y + height)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(
                                        y = irectTopleft.y + endYPosition
                                    )
                            }
                            Size(width, height)
                        }

                        else -> {
                            Size(
                                max(minLimit, newWidth),
                                max(minLimit, newHeight)
                            )
                        }
                    }
                iRect = iRect.copy(topLeft = irectTopleft, size = newSize)
                updateTouchRect()
            }
        }
    }

    /**
     * Keeps the top-left and extends toward the pointer. The width and height are capped at the
     * canvas right and bottom edges and have at least minLimit. Fixed ratios take the height from
     * the width and shift up when they would overflow the canvas bottom.
     */
    private fun bottomRightCornerDrag(dragPoint: Offset) {
        // process the touched point offset
        dragDiffCalculation(dragPoint)?.let { offset ->
            // Current canvas size
            val canvasHeight = canvasSize.canvasHeight

            val currentSize = iRect.size
            val newWidth = currentSize.width
            val newHeight = currentSize.height
            if (limitDrag(offset)) {
                // These are the width and height after the drag, capped so the rectangle ends at
                // the canvas edge, not the image edge.
                val maxWidth = (newWidth + offset.x).coerceAtMost(canvasSize.canvasWidth - iRect.topLeft.x)
                val maxHeight = (newHeight + offset.y).coerceAtMost(canvasSize.canvasHeight - iRect.topLeft.y)

                val newSize =
                    when (cropType) {
                        CropType.SQUARE -> {
                            val squareLength = minLimit.coerceAtLeast(maxWidth)
                            val endYPosition = canvasHeight - (irectTopleft.y + squareLength)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(y = irectTopleft.y +  endYPosition)
                            }
                            Size(squareLength, squareLength)
                        }

                        CropType.RECTANGEL_4_3 -> {
                            val width = minLimit.coerceAtLeast(maxWidth)
                            val height = 3f * width / 4f
                            val endYPosition = canvasHeight - (irectTopleft.y + height)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(y = irectTopleft.y + endYPosition)
                            }
                            Size(width, height)
                        }

                        CropType.RECTANGEL_3_4 -> {
                            val width = minLimit.coerceAtLeast(maxWidth)
                            val height = 4f * width / 3f
                            val endYPosition = canvasHeight - (irectTopleft.y + height)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(y = irectTopleft.y  + endYPosition)
                            }
                            Size(width, height)
                        }

                        CropType.RECTANGEL_16_9 -> {
                            val width = minLimit.coerceAtLeast(maxWidth)
                            val height = 9f * width / 16f
                            val endYPosition = canvasHeight - (irectTopleft.y + height)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(y = irectTopleft.y + endYPosition)
                            }
                            Size(width, height)
                        }

                        CropType.RECTANGEL_9_16 -> {
                            val width = minLimit.coerceAtLeast(maxWidth)
                            val height = 16f * width / 9f
                            val endYPosition = canvasHeight - (irectTopleft.y +  height)
                            if (endYPosition < 0f) {
                                irectTopleft =
                                    irectTopleft.copy(y = irectTopleft.y + endYPosition)
                            }
                            Size(width, height)
                        }

                        else -> {
                            Size(
                                maxWidth.coerceAtLeast(minLimit),
                                maxHeight.coerceAtLeast(minLimit)
                            )
                        }
                    }
                iRect = iRect.copy(topLeft = irectTopleft, size = newSize)
                updateTouchRect()
            }
        }
    }

    /**
     * Anchors the bottom edge and moves the top, keeping the top inside the image. For fixed
     * ratios the width follows the new height and extends right from the fixed left edge.
     * sizedForAspectOrFree then fits everything into the space up to the image's right and top
     * bounds.
     */
    private fun topSideDrag(dragPoint: Offset) {
        dragDiffCalculation(dragPoint)?.let { offset ->
            val size = iRect.size
            val bottomY = irectTopleft.y + size.height
            val left = irectTopleft.x

            val deltaY = offset.y

            val proposedHeight = (size.height - deltaY).coerceAtLeast(minLimit)
            // Clamping the top to the image can make the height smaller than proposedHeight. The
            // actual height is therefore recomputed from the clamped top.
            val newTop = (bottomY - proposedHeight).coerceAtLeast(minTopLeft.y)
            val newHeight = bottomY - newTop
            // This happens only when the bottom is within minLimit of the image top. The step is
            // dropped instead of producing a rectangle below the minimum.
            if (newHeight < minLimit) return

            // Free types keep the current width. Example for 16:9: height 180 gives width 320.
            val newWidth = aspectWidthForHeight(newHeight) ?: size.width
            val clamped = sizedForAspectOrFree(
                width = newWidth,
                height = newHeight,
                maxWidth = (maxBottomRight.x - left),
                maxHeight = (bottomY - minTopLeft.y)
            ) ?: return

            // The top is placed from the fixed bottom using the clamped height, which may differ
            // from the value computed above.
            irectTopleft = Offset(left, bottomY - clamped.height)
            iRect = iRect.copy(topLeft = irectTopleft, size = clamped)
            updateTouchRect()
        }
    }

    /**
     * Anchors the top-left and moves the bottom edge by dy. The size is bounded by the image's
     * right and bottom edges.
     */
    private fun bottomSideDrag(dragPoint: Offset) {
        dragDiffCalculation(dragPoint)?.let { offset ->
            val size = iRect.size
            val left = irectTopleft.x
            val top = irectTopleft.y

            val deltaY = offset.y

            val proposedHeight = (size.height + deltaY).coerceAtLeast(minLimit)

            val newWidth = aspectWidthForHeight(proposedHeight) ?: size.width
            val clamped = sizedForAspectOrFree(
                width = newWidth,
                height = proposedHeight,
                maxWidth = (maxBottomRight.x - left),
                maxHeight = (maxBottomRight.y - top)
            ) ?: return

            irectTopleft = Offset(left, top)
            iRect = iRect.copy(topLeft = irectTopleft, size = clamped)
            updateTouchRect()
        }
    }

    /**
     * Anchors the right edge and moves the left, keeping the left inside the image. The height
     * follows the width for fixed ratios and extends downward from the fixed top.
     */
    private fun leftSideDrag(dragPoint: Offset) {
        dragDiffCalculation(dragPoint)?.let { offset ->
            val size = iRect.size
            val right = irectTopleft.x + size.width
            val top = irectTopleft.y

            val deltaX = offset.x

            val proposedWidth = (size.width - deltaX).coerceAtLeast(minLimit)
            // As with the top handle, the image bound can shorten the width, so the actual width
            // is recomputed from the clamped left.
            val newLeft = (right - proposedWidth).coerceAtLeast(minTopLeft.x)
            val newWidth = right - newLeft
            if (newWidth < minLimit) return

            val newHeight = aspectHeightForWidth(newWidth) ?: size.height
            val clamped = sizedForAspectOrFree(
                width = newWidth,
                height = newHeight,
                maxWidth = (right - minTopLeft.x),
                maxHeight = (maxBottomRight.y - top)
            ) ?: return

            // The left is placed from the fixed right using the clamped width.
            irectTopleft = Offset(right - clamped.width, top)
            iRect = iRect.copy(topLeft = irectTopleft, size = clamped)
            updateTouchRect()
        }
    }

    /**
     * Anchors the top-left and moves the right edge by dx. The height follows for fixed ratios,
     * and both are bounded by the image's bottom-right.
     */
    private fun rightSideDrag(dragPoint: Offset) {
        dragDiffCalculation(dragPoint)?.let { offset ->
            val size = iRect.size
            val left = irectTopleft.x
            val top = irectTopleft.y

            val deltaX = offset.x

            val proposedWidth = (size.width + deltaX).coerceAtLeast(minLimit)

            val newHeight = aspectHeightForWidth(proposedWidth) ?: size.height
            val clamped = sizedForAspectOrFree(
                width = proposedWidth,
                height = newHeight,
                maxWidth = (maxBottomRight.x - left),
                maxHeight = (maxBottomRight.y - top)
            ) ?: return

            irectTopleft = Offset(left, top)
            iRect = iRect.copy(topLeft = irectTopleft, size = clamped)
            updateTouchRect()
        }
    }

    /**
     * Returns the height that keeps the crop-type ratio for a given width. It returns null for
     * null, FREE_STYLE and any type not listed, which tells callers to keep the free dimension.
     */
    private fun aspectHeightForWidth(width: Float): Float? {
        return when (cropType) {
            CropType.SQUARE -> width
            CropType.RECTANGEL_4_3 -> width.times(3f).div(4f)
            CropType.RECTANGEL_3_4 -> width.times(4f).div(3f)
            CropType.RECTANGEL_16_9 -> width.times(9f).div(16f)
            CropType.RECTANGEL_9_16 -> width.times(16f).div(9f)
            else -> null
        }
    }

    private fun aspectWidthForHeight(height: Float): Float? {
        // Gets the height-per-width ratio by asking for width 1, then divides by it. For 4:3 the
        // ratio is 0.75, so height 150 gives width 200.
        val ratio = aspectHeightForWidth(1f) ?: return null
        return height / ratio
    }

    /**
     * Fits a proposed size into maxWidth x maxHeight with at least minLimit on each side,
     * shrinking both sides when the ratio needs it. Returns null when either limit is zero or
     * negative, and callers then skip the step.
     */
    private fun sizedForAspectOrFree(
        width: Float,
        height: Float,
        maxWidth: Float,
        maxHeight: Float
    ): Size? {
        // Capping the minimum at the maximum keeps every coerceIn range valid, because coerceIn
        // throws when its minimum exceeds its maximum.
        val minWidth = minLimit.coerceAtMost(maxWidth)
        val minHeight = minLimit.coerceAtMost(maxHeight)
        if (minWidth <= 0f || minHeight <= 0f) return null

        // FREE_STYLE and PROFILE_CIRCLE skip ratio fitting. Other types still pass through the
        // null check on aspectHeightForWidth below.
        val wantsAspect = cropType != null && cropType != CropType.FREE_STYLE && cropType != CropType.PROFILE_CIRCLE
        var outW = width.coerceIn(minWidth, maxWidth)
        var outH = height.coerceIn(minHeight, maxHeight)

        if (wantsAspect) {
            val targetHeight = aspectHeightForWidth(outW)
            if (targetHeight != null) {
                // When the ratio height fits but was raised to the minimum, the width is
                // recomputed from it so the ratio still holds.
                outH = if (targetHeight <= maxHeight) {
                    targetHeight.coerceAtLeast(minHeight).also { clampedH: Float ->
                        if (clampedH != targetHeight) {
                            val adjustedWidth = aspectWidthForHeight(clampedH) ?: outW
                            outW = adjustedWidth.coerceIn(minWidth, maxWidth)
                        }
                    }
                } else {
                    // When the ratio height is too tall, the width is taken from maxHeight and the
                    // height from that width again. Example: 4:3, width 600, maxHeight 300 gives
                    // width 400 and height 300.
                    val adjustedWidth = aspectWidthForHeight(maxHeight) ?: outW
                    outW = adjustedWidth.coerceIn(minWidth, maxWidth)
                    aspectHeightForWidth(outW)?.coerceIn(minHeight, maxHeight) ?: outH
                }
            }
        }

        return Size(outW, outH)
    }


    /**
     * Moves iRect and touchRect together without changing their sizes. This is used only by
     * whole-rectangle moves.
     */
    private fun updateIRectTopLeftPoint(newTopLeft: Offset) {
        irectTopleft = newTopLeft
        touchAreaRectTopLeft = Offset(
            irectTopleft.x + (paddingForTouchRect),
            irectTopleft.y + (paddingForTouchRect)
        )
        iRect = iRect.copy(topLeft = irectTopleft)
        touchRect = touchRect.copy(topLeft = touchAreaRectTopLeft)
    }

    /**
     * Checks the rectangle, placed at newTopLeft with its current size, against the canvas.
     * Touching an edge counts as inside.
     */
    private fun isDragPointInsideTheCanvas(newTopLeft: Offset): Boolean {
        val newRight = newTopLeft.x + iRect.size.width
        val newBottom = newTopLeft.y + iRect.size.height

        val isCanvasInside =
            !(0 > newRight || newRight > canvasSize.canvasWidth || 0 > newBottom || newBottom > canvasSize.canvasHeight)
        return isCanvasInside
    }

    /**
     * Returns the change since the previous point and stores the new point. Returns null for the
     * first call of a gesture with no previous point, and for a repeat of the same point, so
     * handlers run only on real movement.
     */
    private fun dragDiffCalculation(dragPoint: Offset): Offset? {
        lastPointUpdated?.let { lastPoint ->
            if (lastPoint != dragPoint) {
                val offset = getDiffBetweenTwoOffset(lastPoint, dragPoint)
                lastPointUpdated = dragPoint
                return Offset(offset.x, offset.y)
            } else {
                lastPointUpdated = dragPoint
            }
        } ?: run {
            lastPointUpdated = dragPoint
        }
        return null
    }

    /**
     * The order gives second minus first, so positive values mean rightward or downward movement.
     */
    private fun getDiffBetweenTwoOffset(pointOne: Offset, pointTwo: Offset): Point {
        val diffX = pointTwo.x - pointOne.x
        val diffY = pointTwo.y - pointOne.y
        return Point(diffX, diffY)
    }

    /**
     * Checks eight handles (four corners and four edge midpoints) and returns the nearest one
     * within minLimit, or NULL. Squared distances avoid a square root. Ties keep the earlier list
     * entry because the comparison is strict, which matters on small rectangles where handles are
     * close together.
     */
    private fun getRectEdge(touchPoint: Offset): RectEdge {
        val rectSize = iRect.size
        val left = iRect.topLeft.x
        val top = iRect.topLeft.y
        val right = left + rectSize.width
        val bottom = top + rectSize.height
        val centerX = left + rectSize.width.div(2)
        val centerY = top + rectSize.height.div(2)

        // pick the nearest latch point within minLimit of the touch
        var minDistance = minLimit * minLimit
        var rectEdge: RectEdge = RectEdge.NULL
        val latchPoints = listOf(
            RectEdge.TOP_LEFT to Offset(left, top),
            RectEdge.TOP_RIGHT to Offset(right, top),
            RectEdge.BOTTOM_LEFT to Offset(left, bottom),
            RectEdge.BOTTOM_RIGHT to Offset(right, bottom),
            RectEdge.TOP to Offset(centerX, top),
            RectEdge.BOTTOM to Offset(centerX, bottom),
            RectEdge.LEFT to Offset(left, centerY),
            RectEdge.RIGHT to Offset(right, centerY)
        )
        for ((edge, point) in latchPoints) {
            val diffX = touchPoint.x - point.x
            val diffY = touchPoint.y - point.y
            val distance = diffX * diffX + diffY * diffY
            if (distance < minDistance) {
                minDistance = distance
                rectEdge = edge
            }
        }
        return rectEdge
    }

    /**
     * The ranges include their ends. When touchRect has negative size, the range is empty and no
     * move can start.
     */
    private fun isTouchInputInsideTheTouchRect(touchPoint: Offset): Boolean {
        val left = touchRect.topLeft.x
        val right = touchRect.topLeft.x + touchRect.size.width
        val top = touchRect.topLeft.y
        val bottom = touchRect.topLeft.y + touchRect.size.height

        return touchPoint.x in left..right && touchPoint.y in top..bottom
    }

    /**
     * Returns null if no bitmap is set or the canvas has not been measured yet. Otherwise it
     * replaces bitmapImage with a copy turned a quarter turn and fitted to the canvas, rebuilds
     * the crop rectangle and bumps counter so observers see the change.
     */
    fun rotateImage(): ImageBitmap? {
        val origin = bitmapImage ?: return null
        val width = canvasSize.canvasWidth
        val height = canvasSize.canvasHeight
        if (width <= 0f || height <= 0f) return null

        val newImage = rotateImage(origin, width, height)
        bitmapImage = newImage
        log("ImageCropView", "rotateImage:new bitmapImage : $width, $height")

        resetCropIRect()

        counter++
        return bitmapImage
    }

    /**
     * Refits the bitmap to the canvas with the same rule as resetCropIRect, so canvas coordinates
     * minus minTopLeft become pixel coordinates in the scaled copy. The crop size is taken from
     * the rectangle and capped at the image. The start is moved until the area lies inside both
     * the canvas and the image. The result is in scaled pixels, not the source resolution.
     */
    fun cropImage(): ImageBitmap? {
        val bitmap = bitmapImage ?: return null
        val canvasWidth = canvasSize.canvasWidth.toInt()
        val canvasHeight = canvasSize.canvasHeight.toInt()

        //crop rect on the canvas
        val borderRect = getRectFromPoints()
        //scale to canvas size

        val scaleImage = scaleImage(bitmap, canvasWidth.toFloat(),canvasHeight.toFloat()) ?: return null

        val scaleImageWidth = scaleImage.width
        val scaleImageHeight = scaleImage.height

        //limit the position of the crop rect
        var startX =
            if (borderRect.left < minTopLeft.x.toInt()) minTopLeft.x.toInt() else borderRect.left.toInt()
        // Both starts are truncated to Int and pulled up to the image's top-left, so the cut never
        // begins in the letterbox area.
        var startY =
            if (borderRect.top < minTopLeft.y.toInt()) minTopLeft.y.toInt() else borderRect.top.toInt()

        if((borderRect.right - borderRect.left).toInt() <= canvasWidth){
            borderRect.right
            borderRect.left
        }
        if((borderRect.bottom - borderRect.top).toInt() <= canvasHeight){
            borderRect.bottom
            borderRect.top
        }

        // Caps the crop size at the scaled image size. Example: a 400x200 image on a 400x400
        // canvas with rectangle (0,100)-(400,300) gives a crop of 400x200 starting at (0,100).
        val cropWidth = if((borderRect.right - borderRect.left).toInt() > scaleImageWidth)
                scaleImageWidth
            else
                (borderRect.right - borderRect.left).toInt()
        val cropHeight = if((borderRect.bottom - borderRect.top).toInt() >  scaleImageHeight)
                scaleImageHeight
            else
                (borderRect.bottom - borderRect.top).toInt()

        if (startX + cropWidth > canvasWidth) {
            startX = abs(canvasWidth - cropWidth)
        }
        // This moves the start back so the crop ends at the image's right edge, measured in canvas
        // coordinates by adding minTopLeft.x.
        if (startX - minTopLeft.x + cropWidth > scaleImageWidth)
            startX = abs((scaleImageWidth - cropWidth + minTopLeft.x).toInt())
        if (startY + cropHeight > canvasHeight) {
            startY = abs(canvasHeight - cropHeight)
        }
        // Same correction vertically. In the example, 100 - 100 + 200 = 200 is not greater than
        // 200, so startY stays 100.
        if (startY - minTopLeft.y + cropHeight > scaleImageHeight)
            startY = abs((scaleImageHeight - cropHeight + minTopLeft.y).toInt())
        // check if the crop area is valid
        if(cropWidth <= 0 || cropHeight <= 0)
            // An empty crop size returns the whole scaled image.
            return scaleImage

        //get real position
        val realX = startX - minTopLeft.x
        // Converts to image coordinates by removing the letterbox offset. In the example this
        // gives (0,0).
        val realY = startY - minTopLeft.y
        return innerCrop(
            imageBitmap = scaleImage,
            cropRect = androidx.compose.ui.geometry.Rect(
                Offset(
                    realX,
                    realY
                ),
                Size(cropWidth.toFloat(), cropHeight.toFloat())
            )
        )
    }

    /**
     * Creates a bitmap the size of cropRect (truncated to Int). The source is drawn shifted by
     * minus the rect's top-left, so the chosen region lands at the origin and everything outside
     * it falls off the new bitmap.
     */
    private fun innerCrop(imageBitmap: ImageBitmap, cropRect: androidx.compose.ui.geometry.Rect): ImageBitmap {
        //crop image
        val cropBitmap =
            ImageBitmap((cropRect.right.minus(cropRect.left)).toInt(),cropRect.bottom.minus(cropRect.top).toInt())
        val cropCanvas = Canvas(cropBitmap)
        try {
            cropCanvas.save()
            cropCanvas.drawImage(
                image = imageBitmap,
                topLeftOffset = Offset(-cropRect.left, -cropRect.top),
                paint = Paint()
            )
        } finally {
            cropCanvas.restore()
        }

        return cropBitmap
    }

    /**
     * Changing the type discards the current rectangle and recentres the largest one of the new
     * ratio.
     */
    fun updateCropType(type: CropType) {
        cropType = type

        resetCropIRect()
    }

    private fun getCurrCropType() = cropType ?: CropType.FREE_STYLE
    /**
     * Offset that centres a square of the given side inside a width x height area.
     */
    private fun getSquarePosition(width: Float, height: Float, squareSizePixel: Float) =
        Offset((width - squareSizePixel).div(2.0f), (height - squareSizePixel).div(2.0f))

    /**
     * Offset that centres a rectangle inside the scaled image. resetCropIRect adds it to
     * minTopLeft to get canvas coordinates.
     */
    private fun getRectanglePosition(
        width: Float,
        height: Float,
        recWidth: Float,
        recHeight: Float
    ) =
        Offset((width - recWidth).div(2.0f), (height - recHeight).div(2.0f))

    /**
     * Builds the crop bounds from irectTopleft, not iRect.topLeft. Handlers that change only
     * iRect.topLeft do not show up here.
     */
    private fun getRectFromPoints(): androidx.compose.ui.geometry.Rect {
        val rectSize = iRect.size
        val left = irectTopleft.x
        val top = irectTopleft.y
        val right = left + rectSize.width
        val bottom = top + rectSize.height
        return androidx.compose.ui.geometry.Rect(left, top, right, bottom)
    }

    /**
     * Afterwards cropImage and rotateImage() return null and resetCropIRect leaves the geometry
     * unchanged until a new bitmap is set.
     */
    fun releaseBitmap() {
        bitmapImage = null
    }
}
