/*
 * Shows a background image scaled to fit the canvas, with a separate text layer over it, and lets
 * the user drag, scale, rotate or tap corner icons of the one enabled PaintText. The first size
 * change that finds controller.imageBitmap sets controller.scale and the image bounds (minTopLeft,
 * maxBottomRight), and creates textsBitmap with its canvas. Pointer handling then changes the
 * enabled text's rect, outRect, rotateDegree and textScale, and bumps reviseTick and
 * actionCounter. A coroutine collecting reviseTick calls controller.paintTextToCanvas, and the
 * draw block blits both bitmaps centred. Touch points are shifted by minTopLeft into text-layer
 * coordinates before calcMotionType sorts them into hot zones 0 to 5.
 */
package business.community.editpic.sketchText

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_paint_edit_copy
import and.composeapp.generated.resources.ic_paint_edit_open_keyboard
import and.composeapp.generated.resources.ic_paint_edit_remove
import and.composeapp.generated.resources.ic_paint_edit_rotate

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import business.community.editpic.EditPicturePageModel
import business.community.editpic.internal.ClickCornerType
import business.community.editpic.internal.Offset
import business.community.editpic.internal.Offset.Companion.toDoubleOffset
import business.community.editpic.internal.PaintText
import business.community.editpic.internal.RectF

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.LogCompositions

import org.jetbrains.compose.resources.imageResource

import platform.util.currentTimeMillis

/**
 * Renders the editor and reports quick taps on a selected text's corner icons through onClick, as
 * one ClickCornerType per tap.
 */
@Composable
fun SketchText(
    model: EditPicturePageModel,
    modifier: Modifier,
    controller: PaintTextController,
    backgroundColor: Color = Color.Transparent,
    onClick: (ClickCornerType) -> Unit
) {
    LogCompositions("compose::SketchText")

    // Move events closer than this distance to the last applied point are ignored.
    val touchSlop = LocalViewConfiguration.current.touchSlop
    val textMeasurer = rememberTextMeasurer()

    // The icons are stored on the model on every composition. Only the remove icon's width sets
    // the hit size of all four corner zones.
    model.editTextRemoveImg = imageResource(Res.drawable.ic_paint_edit_remove)
    model.editTextKeyboard = imageResource(Res.drawable.ic_paint_edit_open_keyboard)
    model.editTextCopy = imageResource(Res.drawable.ic_paint_edit_copy)
    model.editTextRotate = imageResource(Res.drawable.ic_paint_edit_rotate)
    // A missing remove icon gives a width of 0, and calcMotionType then returns 0 for every touch,
    // so no text can be moved or tapped.
    model.editTextImageWidth = model.editTextRemoveImg?.width ?: 0

    model.singleTapTimestamp = LocalViewConfiguration.current.doubleTapMinTimeMillis / 2

    val density = LocalDensity.current
    // These pixel sizes go to paintTextToCanvas. editTextPadding is also how far the resize branch
    // grows outRect past rect.
    model.editTextMaxTextWidth = with(density) { 240.dp.toPx() }
    model.editTextPadding = with(density) { 12.dp.toPx() }
    model.editTextStrokeLineWidth = with(density) { 0.5.dp.toPx() }

    // 在控制器中设定背景色
    DisposableEffect(controller) {
        // The effect is keyed only on controller, so a new backgroundColor with the same
        // controller is not applied again.
        controller.backgroundColor = backgroundColor
        onDispose {
            // Leaving composition or switching controller releases the controller's bitmap and
            // clears its contents.
            controller.releaseBitmap()
            controller.clear()
        }
    }

    // 订阅文字贴子数据变化事件
    LaunchedEffect(controller, model) {
        // Each new reviseTick value triggers one repaint on the main thread. Every pointer branch
        // adds 1 to it, so each change is a distinct value.
        launch(Dispatchers.Main) {
            controller.reviseTick.collect {
                // If any icon has not loaded yet, that tick is skipped and nothing is repainted
                // until the next increment.
                val editTextRemoveImg = model.editTextRemoveImg ?: return@collect
                val editTextKeyboard = model.editTextKeyboard ?: return@collect
                val editTextCopy = model.editTextCopy ?: return@collect
                val editTextRotate = model.editTextRotate ?: return@collect
                // The repaint uses the measurer and sizes from this composition, read from the
                // model when the tick arrives.
                controller.paintTextToCanvas(
                    textMeasure = textMeasurer,
                    maxTextWidth = model.editTextMaxTextWidth,
                    textPadding = model.editTextPadding,
                    strokeLineWidth = model.editTextStrokeLineWidth,
                    editRemoveImg = editTextRemoveImg,
                    editKeyboard = editTextKeyboard,
                    editCopy = editTextCopy,
                    editRotate = editTextRotate,
                )
            }
        }
    }

    Canvas(
        modifier = modifier.fillMaxSize()
            .onSizeChanged {
                // 监听画板大小发生改变的事件
                if (it.width == 0 || it.height == 0) return@onSizeChanged
                // canvasSize is recorded for any non-empty size, but everything below needs a
                // background image. Without one, no scale is set and textsBitmap is never created.
                controller.canvasSize = it
                val backgroundImageBitmap = controller.imageBitmap ?: return@onSizeChanged

                // 计算图片的相对大小以及居中对齐的偏移位置
                val backgroundImageWidth = backgroundImageBitmap.run { width }
                val backgroundImageHeight = backgroundImageBitmap.run { height }
                controller.bitmapSize = IntSize(width = backgroundImageWidth, height = backgroundImageHeight)
                val mCanvasRect = RectF(left = 0f, top = 0f, right = it.width.toFloat(), bottom = it.height.toFloat())
                var dx = 0f
                var dy = 0f
                // Compares aspect ratios by cross-multiplying, with no division. For an image of
                // 1000x500 on a 1080x1920 canvas, 1000*1920 is not less than 500*1080. The else
                // branch then gives scale 1.08 and dy = (1920 - 540) / 2 = 690.
                when (backgroundImageWidth * mCanvasRect.height() < backgroundImageHeight * mCanvasRect.width()) {
                    // Taken when the image is relatively narrower than the canvas. Its height
                    // fills the canvas and the horizontal margin dx centres it.
                    true -> {
                        // 以高定位准型(宽度过长)
                        controller.scale = mCanvasRect.height() / backgroundImageHeight
                        dx = (mCanvasRect.width() - backgroundImageWidth * controller.scale) * 0.5f
                    }

                    else -> {
                        // 以宽定位基准型(高度过高)
                        controller.scale = mCanvasRect.width() / backgroundImageWidth
                        dy = (mCanvasRect.height() - backgroundImageHeight * controller.scale) * 0.5f
                    }
                }
                // The text layer is created only once, at the scaled image size with truncated
                // pixels. Later size changes update scale and bounds but keep this bitmap's size.
                if (null == controller.textsBitmap) {
                    controller.textsBitmap = ImageBitmap(
                        width = (backgroundImageBitmap.width * controller.scale).toInt(),
                        height = (backgroundImageBitmap.height * controller.scale).toInt(),
                        config = ImageBitmapConfig.Argb8888,
                    )
                    // controller.canvas draws into textsBitmap, so anything painted on it shows in
                    // the text layer.
                    controller.canvas = Canvas(controller.textsBitmap!!)
                }

                // minTopLeft is the top-left corner of the displayed image. Pointer positions
                // minus this point are coordinates inside textsBitmap.
                controller.minTopLeft = controller.minTopLeft.copy(x = dx, y = dy)
                controller.maxBottomRight = controller.maxBottomRight.copy(x = it.width - dx, y = it.height - dy)
            }.pointerInput(Unit) {
                // The inner loop never returns, so one gesture scope handles the whole touch
                // stream. No change is consumed here.
                awaitEachGesture {
                    while (true) {
                        // Events without changes are skipped. Only the first pointer's position is
                        // used, so a second finger is ignored.
                        val event = awaitPointerEvent().takeIf { e -> e.changes.firstOrNull() != null } ?: continue
                        val pos = event.changes.first()
                        val realx = pos.position.x
                        val realy = pos.position.y

                        // 处理按下、移动、抬起事件
                        when (event.type) {
                            PointerEventType.Press -> {
                                // Press time and point are kept for the tap-duration check on
                                // release and the slop check on move.
                                model.pressTimestamp = currentTimeMillis()
                                model.editTextCurrentPoint.x = realx
                                model.editTextCurrentPoint.y = realy

                                // Only the first PaintText with enable set is hit-tested. With
                                // none, the motion type keeps its earlier value, which is 0 after
                                // any release.
                                val effectTextObj = controller.inputContents?.filterIsInstance<PaintText>()?.find { it.enable }
                                if (null != effectTextObj) {
                                    // 首先判断触摸点是否在文单 Item 中
                                    model.editTextMotionType = effectTextObj.calcMotionType(
                                        realx = realx - controller.minTopLeft.x,
                                        realy = realy - controller.minTopLeft.y,
                                        iconBmpWidth = model.editTextImageWidth,
                                    )
                                    // Any hit on the text body or an icon repaints at once.
                                    // sketchTextScaleEnable stays false until release.
                                    if (model.editTextMotionType in 1..5) {
                                        controller.reviseTick.value = controller.reviseTick.value + 1
                                        controller.actionCounter++
                                        model.sketchTextScaleEnable = false
                                    }
                                }
                            }

                            PointerEventType.Move -> {
                                val dx = realx - model.editTextCurrentPoint.x
                                val dy = realy - model.editTextCurrentPoint.y
                                // The distance is measured from the last applied point, so a slow
                                // drag builds up until it passes slop. continue waits for the next
                                // event.
                                if (abs(dx) < touchSlop && abs(dy) < touchSlop) continue
                                val entity = controller.inputContents?.filterIsInstance<PaintText>()?.find { it.enable }
                                if (null != entity) {
                                    val canvasX = realx - controller.minTopLeft.x
                                    val canvasY = realy - controller.minTopLeft.y
                                    when (model.editTextMotionType) {
                                        // Moving keeps the text's width and height and centres
                                        // rect on the finger. outRect is rect grown by a fixed
                                        // 12dp on each side, the same value as editTextPadding.
                                        1 -> {
                                            // 文字定位变化，优先识别此类变化
                                            entity.rect = Rect(
                                                left = canvasX - ((entity.rect.right - entity.rect.left) / 2),
                                                top = canvasY - ((entity.rect.bottom - entity.rect.top) / 2),
                                                right = canvasX + ((entity.rect.right - entity.rect.left) / 2),
                                                bottom = canvasY + ((entity.rect.bottom - entity.rect.top) / 2),
                                            )
                                            entity.outRect = Rect(
                                                topLeft = Offset(
                                                    x = (entity.rect.topLeft.x - 12.dp.toPx()).toDouble(),
                                                    y = (entity.rect.topLeft.y - 12.dp.toPx()).toDouble(),
                                                ).toDefaultOffset(),
                                                bottomRight = Offset(
                                                    x = (entity.rect.bottomRight.x + 12.dp.toPx()).toDouble(),
                                                    y = (entity.rect.bottomRight.y + 12.dp.toPx()).toDouble(),
                                                ).toDefaultOffset(),
                                            )
                                        }

                                        // The bottom-right handle both rotates and scales around
                                        // the current rect centre.
                                        5 -> {
                                            // 拉伸变化处理
                                            val textMeasureResult = entity.textLayoutResult ?: continue

                                            // 文本控件在变化过程中不能小于原有大小的一半
                                            val textSize = textMeasureResult.size
                                            val nowPoint = Offset(canvasX.toDouble(), canvasY.toDouble())
                                            val center = entity.rect.center.toDoubleOffset()
                                            val bottomRight = entity.rect.bottomRight.toDoubleOffset()
                                            val nowVector = nowPoint - center
                                            val beginVector = bottomRight - center
                                            // The angle is taken between centre-to-finger and
                                            // centre-to-bottomRight of the unrotated rect, so rect
                                            // itself is never rotated; rotation lives only in
                                            // rotateDegree.
                                            val angle = nowVector.getDiffAngle(beginVector)
                                            entity.rotateDegree = angle.toFloat()

                                            // 根据定点到文本中心的距离变化值进行缩放
                                            val beginScale = Offset(textSize.width / 2.toDouble(), textSize.height / 2.toDouble()).distance
                                            val nowScale = nowVector.distance
                                            entity.textScale = (nowScale / beginScale).toFloat()
                                            // The scale never drops below 0.5, so the 200x100 text
                                            // shrinks no smaller than 100x50. There is no upper
                                            // limit.
                                            entity.textScale = entity.textScale.coerceAtLeast(0.5f)
                                            val w = textSize.width * entity.textScale
                                            val h = textSize.height * entity.textScale

                                            entity.rect = Rect(
                                                topLeft = Offset(x = center.x - w / 2, y = center.y - h / 2).toDefaultOffset(),
                                                bottomRight = Offset(x = center.x + w / 2, y = center.y + h / 2).toDefaultOffset(),
                                            )

                                            entity.outRect = Rect(
                                                topLeft = Offset(
                                                    x = (entity.rect.topLeft.x - model.editTextPadding).toDouble(),
                                                    y = (entity.rect.topLeft.y - model.editTextPadding).toDouble(),
                                                ).toDefaultOffset(),
                                                bottomRight = Offset(
                                                    x = (entity.rect.bottomRight.x + model.editTextPadding).toDouble(),
                                                    y = (entity.rect.bottomRight.y + model.editTextPadding).toDouble(),
                                                ).toDefaultOffset(),
                                            )

                                        }

                                        else -> continue
                                    }
                                    // Only types 1 and 5 reach this point. A drag that began on
                                    // the remove, keyboard or copy icon changes nothing and does
                                    // not repaint.
                                    model.editTextCurrentPoint.x = realx
                                    model.editTextCurrentPoint.y = realy
                                    controller.reviseTick.value = controller.reviseTick.value + 1
                                    controller.actionCounter++
                                }
                            }

                            PointerEventType.Release -> {
                                // A tap is a release within 200 ms of the press after a press on
                                // an icon zone. A very short drag on the bottom-right handle also
                                // reports ClickBottomRight.
                                if ((model.editTextMotionType in 2.rangeTo(5)) && (currentTimeMillis() - model.pressTimestamp) < 200f) {
                                    // 移除、复制、旋转、键盘编辑事件
                                    onClick(
                                        when (model.editTextMotionType) {
                                            2 -> ClickCornerType.ClickTopLeft
                                            3 -> ClickCornerType.ClickTopRight
                                            4 -> ClickCornerType.ClickBottomLeft
                                            5 -> ClickCornerType.ClickBottomRight
                                            else -> ClickCornerType.ClickNone
                                        }
                                    )

                                    controller.reviseTick.value = controller.reviseTick.value + 1
                                    controller.actionCounter++
                                }
                                // Every release resets the hit type and re-enables scaling,
                                // whether or not a text was hit.
                                model.editTextMotionType = 0
                                model.sketchTextScaleEnable = true
                            }

                            else -> {}
                        }
                    }
                }
            }
    ) {
        // Drawing order puts the background first and the text layer on top.
        val nativeCanvas = drawContext.canvas

        ////////////////////////////////////////////////////////////////////////////////////////////
        // 背景图
        val backgroundImageBitmap = controller.imageBitmap
        if (null != backgroundImageBitmap) {
            // This offset matches the dx and dy from onSizeChanged, truncated to whole pixels, so
            // the image is centred at controller.scale.
            val left = ((size.width - backgroundImageBitmap.width * controller.scale) * 0.5f).toInt()
            val top = ((size.height - backgroundImageBitmap.height * controller.scale) * 0.5f).toInt()

            nativeCanvas.drawImageRect(
                image = backgroundImageBitmap,
                srcOffset = IntOffset.Zero,
                srcSize = IntSize(backgroundImageBitmap.width, backgroundImageBitmap.height),
                dstOffset = IntOffset(left, top),
                dstSize = IntSize((backgroundImageBitmap.width * controller.scale).toInt(), (backgroundImageBitmap.height * controller.scale).toInt()),
                paint = Paint()
            )
        }

        ////////////////////////////////////////////////////////////////////////////////////////////
        // 文字涂鸦
        val sketchTextImageBitmap = controller.textsBitmap
        if (null != sketchTextImageBitmap) {
            // The text layer is centred at its own pixel size. It lines up with the background
            // while its size still equals the scaled image size.
            val left = ((size.width - sketchTextImageBitmap.width) * 0.5f).toInt()
            val top = ((size.height - sketchTextImageBitmap.height) * 0.5f).toInt()
            nativeCanvas.drawImageRect(
                image = sketchTextImageBitmap,
                srcOffset = IntOffset.Zero,
                srcSize = IntSize(sketchTextImageBitmap.width, sketchTextImageBitmap.height),
                dstOffset = IntOffset(left, top),
                dstSize = IntSize(sketchTextImageBitmap.width, sketchTextImageBitmap.height),
                paint = Paint()
            )
        }

        // 读取操作计数，使其变化时触发重绘
        controller.actionCounter
    }
}

/**
 * 在文字对象中，根绝人机交互位置判断当前人机交互处于文字对应的具体对应哪一个热区
 * @param realx 交互点的相对坐标X
 * @param realy 交互点的相对坐标Y
 * @param iconBmpWidth Icon图标宽度（一半认为具有交互活性）
 * 返回值：
 *  0 - 在可编辑框外- 不需要处理
 *  1 - 在可编辑框中，移动
 *  2 - 操作部件 - 关闭
 *  3 - 操作部件 - 键盘修改文字信息
 *  4 - 操作部件 - 复制文字
 *  5 - 操作部件 - 旋转+ 拉伸
 */
private fun PaintText.calcMotionType(realx: Float, realy: Float, iconBmpWidth: Int): Int {
    // A zero icon width turns off all hit zones, including the move zone 1.
    if (0 == iconBmpWidth) return 0
    // The touch point is rotated around the rect centre by rotateDegree, so it can be tested
    // against the unrotated rect and outRect.
    val now = Offset(realx.toDouble(), realy.toDouble()).rotate(angle = rotateDegree.toDouble(), center = rect.center.toDoubleOffset())
    // Each icon zone is a square of side iconBmpWidth centred on an outRect corner. With width 40,
    // it reaches 20 pixels on each side of the corner.
    val topLeftClose = androidx.compose.ui.geometry.Rect(center = outRect.topLeft, radius = iconBmpWidth / 2f)
    val topRightClose = androidx.compose.ui.geometry.Rect(center = outRect.topRight, radius = iconBmpWidth / 2f)
    val bottomLeftClose = androidx.compose.ui.geometry.Rect(center = outRect.bottomLeft, radius = iconBmpWidth / 2f)
    val bottomRightClose = androidx.compose.ui.geometry.Rect(center = outRect.bottomRight, radius = iconBmpWidth / 2f)
    // Order matters where zones overlap: the text body wins over the icons, and corners are
    // checked top-left, top-right, bottom-left, then bottom-right.
    return when (true) {
        rect.contains(now.toDefaultOffset()) -> 1
        topLeftClose.contains(now.toDefaultOffset()) -> 2
        topRightClose.contains(now.toDefaultOffset()) -> 3
        bottomLeftClose.contains(now.toDefaultOffset()) -> 4
        bottomRightClose.contains(now.toDefaultOffset()) -> 5
        else -> 0
    }
}
