/*
 * Shows the controller's image scaled to fit and centered, with an offscreen stroke bitmap of the
 * same pixel size laid over it. Touch positions are turned into image pixel coordinates using the
 * offset and scale from the last draw pass, and are built into a smoothed path. Each accepted move
 * bumps reviseTickCurrent, whose collector paints the live path onto the offscreen canvas and
 * bumps moveDirty so the screen redraws. A release stores the path in the controller and bumps
 * reviseTick, whose collector repaints every stored path. The offscreen bitmap and its canvas are
 * created on the first non-zero size change after an image is set.
 */
package business.community.editpic.sketch

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_mosaic1
import and.composeapp.generated.resources.ic_mosaic2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import business.community.editpic.internal.MotionEvent
import business.community.editpic.internal.Point
import business.community.editpic.internal.RectF
import business.community.editpic.sketchCrop.CropController

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.imageResource

import platform.util.clear
import platform.util.log

/**
 * Draws the image and the stroke layer and turns pointer input into strokes; onRevisedListener is
 * called from the draw pass, not from the gesture handlers.
 */
@Composable
fun Sketchbook(
    modifier: Modifier,
    controller: SketchbookController,
    backgroundColor: Color = Color.Transparent,
    onPathListener: ((Path) -> Unit)? = null,
    onEventListener: ((x: Float, y: Float, event: MotionEvent) -> Unit)? = null,
    onRevisedListener: ((canUndo: Boolean, canRedo: Boolean) -> Unit)? = null
) {
    val currentPath = remember { Path() }
    var currentCanvas: Canvas? = null
    // Holds the last accepted pointer position in screen pixels; it is converted to image pixels
    // wherever it is used.
    val currentPoint = Point(0f, 0f)
    val touchSlop = LocalViewConfiguration.current.touchSlop
    // Counter read inside onDraw, so each increment makes the draw pass run again and show the
    // offscreen bitmap's new pixels; it stays 0 until the first stroke update.
    val moveDirty = remember { mutableStateOf(0) }
    // Both pattern images are loaded on each composition and handed to the controller;
    // initializeMosaicPaints uses only the second.
    controller.mosicImageBitmap1 = imageResource(Res.drawable.ic_mosaic1)
    controller.mosicImageBitmap2 = imageResource(Res.drawable.ic_mosaic2)
    // 这两个值是image bitmap在画布中起始点的坐标值（图片居中）
    val dx = remember { mutableStateOf(0f) }
    val dy = remember { mutableStateOf(0f) }
    // Screen pixels per image pixel, written by each draw pass; the pointer handlers divide by it,
    // and the starting value of 1 keeps touches that come before the first draw finite.
    val scale = remember { mutableStateOf(1f) }
    // Size of the last image drawn; it is also the source size of the stroke layer, so the two
    // layers line up.
    val bitmapWidth = remember { mutableStateOf(0) }
    val bitmapHeight = remember { mutableStateOf(0) }

    // Keyed on the controller, so a new controller gets the background colour, and leaving
    // composition or switching controllers releases the old controller's bitmaps and clears it.
    DisposableEffect(controller) {
        controller.backgroundColor = backgroundColor
        onDispose { controller.releaseBitmap()
            controller.clear()
        }
    }


    LaunchedEffect(controller) {
        launch(Dispatchers.Main) {
            // Each change of reviseTick repaints all stored strokes onto the offscreen canvas.
            controller.reviseTick.collect {
                redrawPaths(currentCanvas, controller, moveDirty)
            }
        }
    }

    LaunchedEffect(controller) {
        launch(Dispatchers.Main) {
            // Each accepted move repaints the live path, or the eraser circle, at the newest point
            // converted to image pixels, then bumps moveDirty so the screen refreshes.
            controller.reviseTickCurrent.collect {
                drawCurrentPath(currentCanvas, currentPath, controller, Point((currentPoint.x - dx.value) / scale.value, (currentPoint.y - dy.value) / scale.value))
                moveDirty.value++
            }
        }
    }

    Canvas(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { newSize ->
                handleSizeChange(newSize, controller, onUpdate = {
                    currentCanvas = it
                })
            }
            .pointerInput(Unit) {
                awaitEachGesture {
                    while (true) {
                        val event = awaitPointerEvent()
                        // Only the first pointer is followed, and an event with no changes is
                        // skipped; event types other than press, move and release fall through the
                        // when and are ignored.
                        val change = event.changes.firstOrNull() ?: continue
                        when (event.type) {
                            PointerEventType.Press -> {
                                handlePointerDown(
                                    position = change.position,
                                    path = currentPath,
                                    currentPoint = currentPoint,
                                    dx = dx.value,
                                    dy = dy.value,
                                    scale = scale.value,
                                    onEventListener = onEventListener
                                )
                            }
                            PointerEventType.Move -> {
                                handlePointerMove(
                                    position = change.position,
                                    currentPoint = currentPoint,
                                    touchTolerance = touchSlop,
                                    path= currentPath,
                                    dx = dx.value,
                                    dy = dy.value,
                                    scale = scale.value,
                                    controller,
                                    onEventListener = onEventListener
                                )
                            }
                            PointerEventType.Release -> {
                                handlePointerRelease(
                                    position = change.position,
                                    path = currentPath,
                                    controller = controller,
                                    onPathListener,
                                    onEventListener
                                )
                            }
                        }
                    }
                }
            },
        onDraw = {
            drawIntoCanvas {
                val controllerBitmap = controller.imageBitmap
                if (controllerBitmap != null) {
                    bitmapWidth.value = controllerBitmap.width
                    bitmapHeight.value = controllerBitmap.height

                    // 8. 绘制 bitmap 及其 path（裁剪后内容居中）
                    //  8.1 计算缩放比例和偏移，使 bitmap 居中（缩放方式为 fitCenter）
                    val canvasRect = RectF(0f, 0f, size.width, size.height)
                    // True when the image is relatively taller than the canvas, so height fits and
                    // the image is centered horizontally; cross-multiplying compares the aspect
                    // ratios without a division.
                    if ((bitmapWidth.value * canvasRect.height()) < (canvasRect.width() * bitmapHeight.value)) {
                        scale.value = (canvasRect.height().toFloat() / bitmapHeight.value)
                        // The fitted axis has no offset, so its value is reset to 0 in each
                        // branch.
                        dx.value = (canvasRect.width() - (bitmapWidth.value * scale.value)) * 0.5f
                        dy.value = 0f
                    } else {
                        // Example: a canvas of 1080x1920 and an image of 1000x1000 give 1000*1920
                        // = 1,920,000, which is not less than 1080*1000 = 1,080,000. This branch
                        // then sets scale 1.08, dx 0 and dy (1920 - 1080) / 2 = 420.
                        scale.value = (canvasRect.width().toFloat() / bitmapWidth.value)
                        dx.value = 0f
                        dy.value = (canvasRect.height() - (bitmapHeight.value * scale.value)) * 0.5f
                    }
                    //  8.3 在 canvas 中绘制裁剪后的 bitmap
                    it.drawImageRect(
                        controllerBitmap,
                        srcOffset = IntOffset.Zero,
                        srcSize = IntSize(controllerBitmap.width, controllerBitmap.height),
                        dstOffset = IntOffset(
                            (((size.width - (controllerBitmap.width * scale.value)) * 0.5f)).toInt(),
                            (((size.height - (controllerBitmap.height * scale.value)) * 0.5f)).toInt()
                        ),
                        dstSize = IntSize((controllerBitmap.width * scale.value).toInt(), (controllerBitmap.height * scale.value).toInt()),
                        paint = Paint()
                    )
                }
                val controllerPathBitmap = controller.pathBitmap
                if (controllerPathBitmap != null) {
                    // The stroke layer uses the same offset and size formulas as the image, so
                    // strokes stored in image pixels land on the matching spot of the picture.
                    it.drawImageRect(
                        controllerPathBitmap,
                        srcOffset = IntOffset.Zero,
                        srcSize = IntSize(bitmapWidth.value, bitmapHeight.value),
                        dstOffset = IntOffset(
                            (((size.width - (bitmapWidth.value * scale.value)) * 0.5f)).toInt(),
                            (((size.height - (bitmapHeight.value * scale.value)) * 0.5f)).toInt()
                        ),
                        dstSize = IntSize(
                            (bitmapWidth.value * scale.value).toInt(),
                            (bitmapHeight.value * scale.value).toInt()
                        ),
                        paint = Paint()
                    )
                }
                // After the first stroke update, every draw pass reports the controller's undo and
                // redo state, so the listener can be called many times with the same values.
                if (moveDirty.value != 0) {
                    onRevisedListener?.invoke(controller.canUndo.value, controller.canRedo.value)
                }
            }
        }
    )
}

/**
 * Repaints the stored strokes in list order, so later strokes cover earlier ones; with no canvas
 * yet it does nothing and moveDirty is not bumped.
 */
private fun redrawPaths(currentCanvas: Canvas?, controller: SketchbookController, moveDirty: MutableState<Int>) {
    currentCanvas?.run {
        clear()
        if (controller.drawPaths.isNotEmpty()) {
            controller.drawPaths.forEach {
                drawPath(it.path, it.paint)
            }
        }
        moveDirty.value++
    }
}

private fun drawCurrentPath(currentCanvas: Canvas?, currentPath: Path, controller: SketchbookController, currentPoint: Point) {
    // Nothing is drawn for an empty path or when there is no current paint. In draw mode the whole
    // live path is drawn again on every tick, over the pixels from earlier ticks. In erase mode
    // only a circle of eraseRadius is stamped at the newest point, so the erased trail is built
    // from these stamps.
    if (!currentPath.isEmpty && controller.currentPaint != null) {
        if (controller.isEraseMode.value) {
            currentCanvas?.run {
                drawCircle(
                    Offset(currentPoint.x, currentPoint.y),
                    controller.eraseRadius,
                    controller.currentPaint!!
                )
            }
        } else {
            currentCanvas?.drawPath(currentPath, controller.currentPaint!!)
        }
    }
}

private fun handleSizeChange(newSize: IntSize, controller: SketchbookController, onUpdate: (Canvas) -> Unit) {
    log("SketchCanvas", "Canvas::onSizeChanged")
    // A zero-sized layout is ignored. The stroke bitmap is created once, at the image's pixel size
    // rather than the canvas size, so stroke coordinates stay in image pixels when the view is
    // resized. Later size changes leave the bitmap and currentCanvas untouched.
    if (newSize.width != 0 && newSize.height != 0) {
        initializeMosaicPaints(controller)
        controller.imageBitmap?.let { imageBitmap ->
            if (controller.pathBitmap == null) {
                val newBitmap =
                    ImageBitmap(imageBitmap.width, imageBitmap.height, ImageBitmapConfig.Argb8888, false)
                val canvas = Canvas(newBitmap)
                controller.pathBitmap = newBitmap
                controller.bitmapSize.value = IntSize(imageBitmap.width, imageBitmap.height)
                log("SketchCanvas", "pathBitmap : bitmapSize = " + imageBitmap.width + ", " + imageBitmap.height)
                onUpdate(canvas)
            }
        }
    }
}

/**
 * Shared stroke setup for both mosaic paints; round joins and caps keep wide strokes free of sharp
 * corners.
 */
private fun Paint.applyMosaicStroke(strokeWidth: Float): Paint {
    this.isAntiAlias = true
    this.style = PaintingStyle.Stroke
    this.strokeJoin = StrokeJoin.Round
    this.strokeCap = StrokeCap.Round
    this.strokeWidth = strokeWidth
    return this
}

private fun initializeMosaicPaints(controller: SketchbookController) {
    // The stroke width is read once here, when a paint is first created.
    val pathWidth = controller.paintStrokeWidth
    // Each paint is built once and kept on the controller, so a repeated size change reuses it.
    if (controller.mosaicPaint1 == null) {
        controller.imageBitmap?.let { imageBitmap ->
            val width = imageBitmap.width.toFloat()
            val height = imageBitmap.height.toFloat()
            // Downscale then upscale the image to get the pixelated mosaic texture
            CropController.scaleImage(imageBitmap, width / 50.0f, height / 50.0f)?.also { bitmap ->
                CropController.scaleImage(bitmap, width, height)?.also {
                    controller.mosaicPaint1 = Paint().apply {
                        // The texture has the image's own size and strokes are drawn on an
                        // image-sized bitmap, so each stroke samples the pixelated copy at the
                        // matching spot of the picture.
                        shader = ImageShader(
                            it,
                            TileMode.Repeated,
                            TileMode.Repeated
                        )
                    }.applyMosaicStroke(pathWidth)
                }
            }
        }
    }
    if (controller.mosaicPaint2 == null) {
        // The second mosaic paint tiles the pattern image as it is, with no pixelation step.
        controller.mosicImageBitmap2?.let { imageBitmap ->
            controller.mosaicPaint2 = Paint().apply {
                shader = ImageShader(
                    imageBitmap,
                    TileMode.Repeated,
                    TileMode.Repeated
                )
            }.applyMosaicStroke(pathWidth)
        }
    }
}

private fun handlePointerDown(
    position: Offset,
    path: Path,
    currentPoint: Point,
    dx: Float,
    dy: Float,
    scale: Float,
    onEventListener: ((x: Float, y: Float, event: MotionEvent) -> Unit)? = null
) {
    // Starts a new stroke stored in image pixels, while currentPoint keeps the raw screen
    // position. Example with scale 1.08, dx 0 and dy 420: a touch at (540, 960) starts the path at
    // (500, 500).
    path.reset()
    path.moveTo((position.x - dx) / scale, (position.y - dy) / scale)
    currentPoint.x = position.x
    currentPoint.y = position.y
    log("SketchCanvas", "press :: motionTouchEvent = (" + position.x + ", " + position.y + "), path = " + (position.x - dx) / scale + ", " + (position.y - dy) / scale)
    onEventListener?.invoke(position.x, position.y, MotionEvent.Down)
}

private fun handlePointerMove(
    position: Offset,
    currentPoint: Point,
    touchTolerance: Float,
    path: Path,
    dx: Float,
    dy: Float,
    scale: Float,
    controller: SketchbookController,
    onEventListener: ((x: Float, y: Float, event: MotionEvent) -> Unit)? = null
) {
    val distanceX = abs(position.x - currentPoint.x)
    val distanceY = abs(position.y - currentPoint.y)
    // If a move stays under the slop on both axes, it is dropped and currentPoint does not move,
    // so small jitters add up until one axis crosses the threshold.
    if (distanceX >= touchTolerance || distanceY >= touchTolerance) {
        // Smoothing: the previous point is the control point and the curve ends halfway to the new
        // point, so consecutive segments join without corners; the next move covers the rest of
        // the distance.
        path.quadraticBezierTo(
            (currentPoint.x - dx) / scale,
            (currentPoint.y - dy) / scale,
            ((position.x - dx) / scale + (currentPoint.x - dx) / scale) / 2,
            ((position.y - dy) / scale + (currentPoint.y - dy) / scale) / 2
        )
        currentPoint.x = position.x
        currentPoint.y = position.y
        // Triggers the collector in Sketchbook that paints the live path.
        controller.reviseTickCurrent.value++
        log("SketchCanvas", "move :: motionTouchEvent = (" + position.x + ", " + position.y + "), path = " + (position.x - dx) / scale + ", " + (position.y - dy) / scale)
    }
    // The listener hears every move in screen pixels, including moves dropped by the slop check.
    onEventListener?.invoke(position.x, position.y, MotionEvent.Move)
}

private fun handlePointerRelease(
    position: Offset,
    path: Path,
    controller: SketchbookController,
    onPathListener: ((Path) -> Unit)? = null,
    onEventListener: ((x: Float, y: Float, event: MotionEvent) -> Unit)? = null
) {
    // Redo history is dropped before the new stroke is stored, then the controller updates its
    // revision state. The listener sees the finished path before it is reset for the next gesture.
    controller.clearRedoPath()
    controller.addDrawPath(path)
    controller.updateRevised()
    onPathListener?.invoke(path)
    path.reset()
    // Makes the collector repaint all stored paths from the controller's list, in place of the
    // pixels drawn live during the gesture.
    controller.reviseTick.value++
    onEventListener?.invoke(position.x, position.y, MotionEvent.Up)
}
