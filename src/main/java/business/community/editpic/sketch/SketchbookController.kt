/*
 * Holds the state of the sketch canvas: the base image, the stroke layer, the mosaic paints, the
 * brush settings, and the stroke history in drawPaths with redoPaths as a redo stack. Each
 * finished stroke is copied in through addDrawPath. undo, redo and clear move strokes between the
 * two lists, refresh canUndo and canRedo, and bump reviseTick so the canvas replays drawPaths.
 * getSketchBitmap flattens the base image and the stroke layer for saving. Compose states expose
 * erase mode, undo and redo availability, and bitmap size to the UI.
 */
package business.community.editpic.sketch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.unit.IntSize

import business.community.editpic.internal.copy

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 涂鸦画板的控制器：持有底图、笔迹图层和已画的笔迹，切换画笔（纯色 / 两种马赛克 / 橡皮擦），撤销与导出
 *
 * 笔迹以底图像素坐标记录，reviseTick 通知画板清空笔迹图层并重放 drawPaths，reviseTickCurrent 通知画板
 * 把正在画的一笔画到笔迹图层上。
 */
class SketchbookController {

    /** 一笔：路径及画它时的画笔 */
    class DrawPath(val path: Path, val paint: Paint)

    var imageBitmap: ImageBitmap? = null
    /**
     * This is the layer the strokes are drawn on. getSketchBitmap lays it over imageBitmap.
     */
    var pathBitmap: ImageBitmap? = null
    val bitmapSize: MutableState<IntSize> = mutableStateOf(IntSize.Zero)
    var backgroundColor: Color = Color.Transparent

    var mosicImageBitmap1: ImageBitmap? = null
    var mosicImageBitmap2: ImageBitmap? = null
    /**
     * The mosaic paints stay null until they are assigned, and releaseBitmap nulls them again.
     * While a mosaic mode's paint is null, currentPaint is null and strokes in that mode are
     * dropped.
     */
    var mosaicPaint1: Paint? = null
    var mosaicPaint2: Paint? = null

    /**
     * Brush width and erase width can only be changed through the setters below.
     */
    var paintStrokeWidth: Float = 5f
        private set
    var eraseRadius: Float = 50f
        private set
    private var paintColor: Color = Color.White
    private var selectedColorIndex: Int = 0

    /** 0 纯色，1 第一种马赛克，2 第二种马赛克 */
    private var paintMode: Int = 0

    val isEraseMode: MutableState<Boolean> = mutableStateOf(false)
    val canUndo: MutableState<Boolean> = mutableStateOf(false)
    val canRedo: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Strokes are replayed in list order, so later strokes draw over earlier ones.
     */
    val drawPaths = mutableListOf<DrawPath>()
    /**
     * The most recently undone stroke sits at the end, so redo restores strokes in reverse undo
     * order.
     */
    private val redoPaths = mutableListOf<DrawPath>()

    /**
     * Only the change of value matters here. Incrementing always gives a new value, so StateFlow
     * always emits.
     */
    val reviseTick = MutableStateFlow(0)
    val reviseTickCurrent = MutableStateFlow(0)

    /** 当前画笔：橡皮擦，或按画笔模式取纯色画笔 / 马赛克画笔（马赛克画笔尚未生成时为 null） */
    val currentPaint: Paint?
        get() = when {
            // Erase mode wins over paintMode. BlendMode.Clear wipes stroke-layer pixels along the
            // path, and eraseRadius is used as the full stroke width. The stroke modes build a new
            // Paint on every read, while the mosaic modes return the stored paint.
            isEraseMode.value -> strokePaint(eraseRadius).apply {
                blendMode = BlendMode.Clear
            }
            paintMode == 1 -> mosaicPaint1
            paintMode == 2 -> mosaicPaint2
            else -> strokePaint(paintStrokeWidth).apply {
                color = paintColor
            }
        }

    /**
     * Round joins and caps keep corners and stroke ends smooth instead of squared.
     */
    private fun strokePaint(width: Float): Paint = Paint().apply {
        isAntiAlias = true
        style = PaintingStyle.Stroke
        strokeJoin = StrokeJoin.Round
        strokeCap = StrokeCap.Round
        strokeWidth = width
    }

    /**
     * The var imageBitmap already creates a JVM setter with this name and signature. Renaming this
     * function on the JVM avoids the clash.
     */
    @JvmName("updateImageBitmap")
    fun setImageBitmap(bitmap: ImageBitmap?) {
        imageBitmap = bitmap
    }

    fun setEraseMode(erase: Boolean) {
        isEraseMode.value = erase
    }

    fun setEraseRadius(radius: Float) {
        eraseRadius = radius
    }

    fun setPaintStrokeWidth(width: Float) {
        paintStrokeWidth = width
    }

    fun setPaintMode(mode: Int) {
        paintMode = mode
    }

    fun setSelectedColorIndex(index: Int) {
        selectedColorIndex = index
    }

    fun setPaintColor(color: Color) {
        paintColor = color
    }

    /** 记下一笔：路径与画笔都复制一份，调用方随后会重置它的路径 */
    fun addDrawPath(path: Path) {
        // A stroke made while no paint is available is ignored. This method leaves redoPaths and
        // canUndo/canRedo untouched, so callers bring them in line with clearRedoPath and
        // updateRevised.
        val paint = currentPaint ?: return
        drawPaths.add(DrawPath(path.copy(), Paint().copy(paint)))
    }

    fun clearRedoPath() {
        redoPaths.clear()
    }

    fun updateRevised() {
        canUndo.value = drawPaths.isNotEmpty()
        canRedo.value = redoPaths.isNotEmpty()
    }

    fun undo() {
        if (drawPaths.isEmpty()) return
        // For example, drawPaths [A, B, C] becomes [A, B] and redoPaths becomes [C]. redo then
        // moves C back.
        redoPaths.add(drawPaths.removeAt(drawPaths.lastIndex))
        updateRevised()
        reviseTick.value++
    }

    fun redo() {
        if (redoPaths.isEmpty()) return
        drawPaths.add(redoPaths.removeAt(redoPaths.lastIndex))
        updateRevised()
        reviseTick.value++
    }

    /** 清掉所有笔迹 */
    fun clear() {
        drawPaths.clear()
        // The redo stack is emptied as well, so cleared strokes cannot be redone.
        redoPaths.clear()
        updateRevised()
        reviseTick.value++
    }

    /** 释放底图、笔迹图层和马赛克画笔；笔迹记录保留 */
    fun releaseBitmap() {
        // Stroke history is kept, so the canvas needs new bitmaps before it can replay drawPaths.
        imageBitmap = null
        pathBitmap = null
        mosaicPaint1 = null
        mosaicPaint2 = null
    }

    /** 底图叠上笔迹图层，得到与底图同尺寸的结果；没有底图时为 null */
    fun getSketchBitmap(): ImageBitmap? {
        val image = imageBitmap ?: return null
        // The result has the base image's pixel size, whatever size the canvas is displayed at.
        val bitmap = ImageBitmap(image.width, image.height, ImageBitmapConfig.Argb8888)
        val canvas = Canvas(bitmap)
        canvas.drawImage(image, Offset.Zero, Paint())
        // The stroke layer is drawn at the origin without scaling, so it lines up only if it
        // matches the base image's pixel size.
        pathBitmap?.let { canvas.drawImage(it, Offset.Zero, Paint()) }
        return bitmap
    }
}

/** 纯色画笔与文字可选的颜色 */
fun defaultColorList(): List<Color> = listOf(
    Color.White,
    Color.Black,
    Color(0xFFFF3B30),
    Color(0xFFFF9500),
    Color(0xFFFFCC00),
    Color(0xFF34C759),
    Color(0xFF007AFF),
    Color(0xFFAF52DE),
)
