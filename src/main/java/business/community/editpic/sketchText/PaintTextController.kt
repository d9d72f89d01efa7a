/*
 * Holds a list of editable text items laid over an image, paints them onto a Compose Canvas, and
 * builds a final bitmap from the image plus a texts bitmap. Editing methods change inputContents
 * and then bump reviseTick and actionCounter, which are observable state. paintTextToCanvas
 * measures items lazily, centers new ones over the scaled image, draws each rotated about its own
 * center, and adds a frame and four corner icons to enabled items. A save request from
 * getSketchTextBitmap runs once, at the end of the next paint pass. imageBitmap must be set before
 * a pass places a new item, since placement reads its size.
 */
package business.community.editpic.sketchText

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.rotate
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.sp

import business.community.editpic.internal.PaintText
import business.community.editpic.internal.drawText

import library.extension.removeLastOrNullSafe

import platform.util.clear

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PaintTextController{
    internal var imageBitmap: ImageBitmap? = null
    internal var textsBitmap: ImageBitmap? = null
    internal var backgroundColor: Color = Color.Transparent
    internal var canvasSize by mutableStateOf(IntSize.Zero)
    internal var bitmapSize by mutableStateOf(IntSize.Zero)
    internal var minTopLeft by mutableStateOf(Offset.Zero)
    internal var maxBottomRight by mutableStateOf(Offset.Zero)
    /**
     * Maps image pixels to canvas coordinates: placement multiplies the image size by it, and
     * saving divides the texts bitmap by it.
     */
    internal var scale by mutableStateOf(1f)
    internal var actionCounter by mutableStateOf(0)
    var canvas by mutableStateOf<Canvas?>(null)
    internal var reviseTick = MutableStateFlow(0)
    private var onSaveToBmp: (() -> Unit)? = null
    /**
     * One-shot flag: set by getSketchTextBitmap and cleared after the pending save runs in
     * paintTextToCanvas, so one request gives one save.
     */
    private var canSave = false
    var inputContents: SnapshotStateList<PaintText> = mutableStateListOf()
    fun setBackgroundColor(color: Color) {
        backgroundColor = color
    }

    fun setImageBitmap(imgBitmap: ImageBitmap?) {
        imageBitmap = imgBitmap
    }


    /**
     * Dropping canvas makes paintTextToCanvas do nothing until a canvas is set again. Dropping
     * onSaveToBmp discards any pending save.
     */
    internal fun releaseBitmap() {
        textsBitmap = null
        onSaveToBmp = null
        canvas = null
        imageBitmap = null
    }

    /**
     * Only records the save and deselects every item; the bitmap is built when the next
     * paintTextToCanvas pass invokes onSaveToBmp. Because all items are disabled first, that pass
     * draws no frame or icons.
     */
    fun getSketchTextBitmap(scope: CoroutineScope, callback:  (suspend (ImageBitmap) -> Unit)) {
        canSave = true
        onSaveToBmp = {
            scope.launch(Dispatchers.IO) {
                // The output takes bitmapSize, not the canvas size.
                val bitmap =
                ImageBitmap(bitmapSize.width, bitmapSize.height, ImageBitmapConfig.Argb8888)
                val canvas = Canvas(bitmap)
                // The source image is drawn at its own pixel size from the origin, so it covers
                // bitmapSize only when the two sizes match.
                imageBitmap?.let {
                    canvas.drawImage(it, Offset.Zero, Paint())
                }
                // The texts bitmap is in scaled canvas units and is stretched back to image units:
                // at scale 0.5, a 500x400 texts bitmap is drawn as 1000x800.
                textsBitmap?.let { textBitmap ->
                    val finalSize = IntSize(
                        (textBitmap.width.toFloat() / scale).toInt(),
                        (textBitmap.height.toFloat() / scale).toInt()
                    )
                    canvas.drawImageRect(
                        textBitmap,
                        IntOffset.Zero,
                        IntSize(textBitmap.width, textBitmap.height),
                        IntOffset.Zero,
                        finalSize,
                        Paint()
                    )
                }
                // The callback runs inside the IO coroutine launched on the caller's scope.
                callback(bitmap)
            }
        }
        disableAll()
    }

    /**
     * After the last item is removed, the new last item is enabled, so the selection moves to it.
     */
    fun removeLast() {
        inputContents.removeLastOrNullSafe()
        inputContents.lastOrNull()?.enable = true
        reviseTick.value ++
        actionCounter++
    }

    /**
     * The counters are bumped once per item, so an empty list changes no state.
     */
    fun disableAll() {
        inputContents.forEach {
            it.enable = false
            reviseTick.value ++
            actionCounter++
        }
    }

    /**
     * Copies the last item, moves the copy diagonally by copyOffset, and rebuilds its frame as the
     * moved rect grown by defaultOutRectPadding on every side. Example: rect (10,10)-(110,60),
     * copyOffset 20 and padding 8 give rect (30,30)-(130,80) and outRect (22,22)-(138,88). The
     * copy becomes the only enabled item.
     */
    fun copyLast(copyOffset:Float,defaultOutRectPadding:Float) {
        inputContents.lastOrNull()?.let { last ->
            val newInput = last.copy()
            if (newInput != null) {
                inputContents.forEach { it.enable = false }
                newInput.rect = newInput.rect.translate(
                    Offset(
                        copyOffset,
                        copyOffset
                    )
                )
                newInput.outRect = Rect(
                    Offset(newInput.rect.topLeft.x - defaultOutRectPadding, newInput.rect.topLeft.y - defaultOutRectPadding),
                    Offset(newInput.rect.bottomRight.x + defaultOutRectPadding, newInput.rect.bottomRight.y + defaultOutRectPadding)
                )
                newInput.enable = true
                inputContents.add(newInput)
            }
        }
        // The counters are bumped even when the list is empty and nothing was copied.
        reviseTick.value ++
        actionCounter++
    }

    /**
     * The new item gets a null layout and Rect.Zero, so the next paint pass measures it and
     * centers it over the image. It becomes the only enabled item.
     */
    fun add(inputContent: String, color: Color, alignType: Int) {
        inputContents.forEach {
            it.enable = false
        }
        val input = PaintText()
        input.text = inputContent
        input.color = color
        input.enable = true
        input.alignType = alignType
        input.textSize = 50f
        input.textLayoutResult = null
        input.rect = Rect.Zero
        inputContents.add(input)
        reviseTick.value ++
        actionCounter++
    }
    fun clear() {
        inputContents.clear()
        reviseTick.value ++
        actionCounter++
    }

    /**
     * Acts on the first enabled item only. No remeasure is needed because drawing takes its brush
     * from the item's color.
     */
    fun setCurrentTextColor(color: Color) {
        inputContents.firstOrNull {
            it.enable
        }?.apply {
            this.color = color
            actionCounter ++
            reviseTick.value ++
        }

    }

    /**
     * Alignment changes the text layout, so the layout is cleared and rebuilt on the next pass.
     * The rect is kept, so the item stays where it is.
     */
    fun setCurrentTextAlign(alignType: Int) {
        inputContents.firstOrNull {
            it.enable
        }?.apply {
            this.alignType = alignType
            this.textLayoutResult = null
            actionCounter ++
            reviseTick.value ++
        }
    }

    /**
     * Every pass clears the canvas and redraws all items in list order, so later items are painted
     * over earlier ones. Between the outer save and restore, each item is drawn with its own save
     * and restore.
     */
    fun paintTextToCanvas(
        textMeasure: TextMeasurer,
        maxTextWidth: Float,  //最大绘制宽度
        textPadding:Float,
        strokeLineWidth: Float,
        editRemoveImg: ImageBitmap,
        editKeyboard: ImageBitmap,
        editCopy: ImageBitmap,
        editRotate: ImageBitmap
    ) {
        canvas?.let { sCanvas ->
            sCanvas.save()

            try {
                sCanvas.clear(Color.Transparent)

                // 绘制
                inputContents.forEach {
                    if (it.textLayoutResult == null) {
                        // Text is laid out at 15.sp and wrapped to maxTextWidth. alignType 0 gives
                        // left, 1 gives center, and any other value gives right.
                        it.textLayoutResult = textMeasure.measure(
                            text = it.text,
                            constraints = Constraints(maxWidth = maxTextWidth.toInt()),
                            style = TextStyle(
                                color = it.color,
                                fontSize = 15.sp,
                                textAlign = when(it.alignType) {
                                    0 -> TextAlign.Left
                                    1 -> TextAlign.Center
                                    else -> TextAlign.Right
                                }
                            )
                        )
                        // Only items with no position are centered, so re-measured items keep
                        // their place. Example: a 1000-pixel-wide image at scale 0.5 is 500 units
                        // wide; text 200 wide at textScale 1 gives left 150 and right 350.
                        if (it.rect == Rect.Zero || it.outRect == Rect.Zero) {
                            val imgBitmapWidth = (imageBitmap!!.width * scale).toInt()
                            val imgBitmapHeight = (imageBitmap!!.height * scale).toInt()
                            val left =
                                (imgBitmapWidth / 2f) - (it.textLayoutResult!!.size.width * it.textScale) / 2f
                            val top =
                                (imgBitmapHeight / 2f) - (it.textLayoutResult!!.size.height * it.textScale) / 2f
                            val right =
                                (imgBitmapWidth / 2f) + (it.textLayoutResult!!.size.width * it.textScale) / 2f
                            val bottom =
                                (imgBitmapHeight / 2f) + (it.textLayoutResult!!.size.height * it.textScale) / 2f
                            it.rect = Rect(
                                topLeft = Offset(left, top),
                                bottomRight = Offset(right, bottom)
                            )
                            // The frame is the text rect grown by textPadding on every side.
                            it.outRect = it.rect.inflate(textPadding)
                        }
                    }
                    // The per-item save and restore keep one item's rotation from carrying over to
                    // the next.
                    sCanvas.save()
                    try {
                        sCanvas.rotate(
                            degrees = it.rotateDegree,
                            pivotX = it.rect.center.x,
                            pivotY = it.rect.center.y
                        )

                        sCanvas.drawText(
                            textLayoutResult = it.textLayoutResult!!,
                            brush = SolidColor(it.color),
                            topLeft = it.rect.topLeft,
                            blendMode = BlendMode.SrcOver,
                            scale = it.textScale
                        )

                        // The frame and icons are drawn inside the rotated space, so they turn
                        // with the text. Each icon is centered on a corner of outRect: remove at
                        // top-left, keyboard at top-right, copy at bottom-left, rotate at
                        // bottom-right.
                        if (it.enable) {
                            val rect = Rect(it.outRect.topLeft, it.outRect.size)
                            sCanvas.drawRect(
                                rect,
                                Paint().apply {
                                    color = Color.White
                                    style = PaintingStyle.Stroke
                                    strokeWidth = strokeLineWidth
                                }
                            )
                            sCanvas.drawImage(
                                editRemoveImg,
                                it.outRect.topLeft - Offset(
                                    editRemoveImg.width / 2f,
                                    editRemoveImg.height / 2f
                                ),
                                Paint()
                            )
                            sCanvas.drawImage(
                                editKeyboard,
                                it.outRect.topRight - Offset(
                                    editKeyboard.width / 2f,
                                    editKeyboard.height / 2f
                                ),
                                Paint()
                            )
                            sCanvas.drawImage(
                                editCopy,
                                it.outRect.bottomLeft - Offset(
                                    editCopy.width / 2f,
                                    editCopy.height / 2f
                                ),
                                Paint()
                            )
                            sCanvas.drawImage(
                                editRotate,
                                it.outRect.bottomRight - Offset(
                                    editRotate.width / 2f,
                                    editRotate.height / 2f
                                ),
                                Paint()
                            )
                        }
                    } finally {
                        sCanvas.restore()
                    }

                }
                // The save runs after all items are drawn. Because canSave is then cleared, later
                // passes do not save again until another request.
                onSaveToBmp?.let {
                    if (canSave) {
                        it.invoke()
                        canSave = false
                    }
                }
            } finally {
                // Pairs with the save at the start of the pass, and runs even if drawing throws.
                sCanvas.restore()

            }

        }
    }


}
