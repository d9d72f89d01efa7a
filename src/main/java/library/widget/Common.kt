/*
 * Shared Compose building blocks: a color palette, text and number helpers, and small widgets that
 * are either drawn on a Canvas or stacked from Boxes. DraggableRedDot is the most involved part.
 * It shares one set of MutableState values among a drag gesture handler, a lifecycle observer
 * (dragEffect), the Canvas painter drawDragCanvas and ExplosionAnimation, and those states decide
 * which of them is visible. replaceMentionStyle uses atRegex to style and tag mentions.
 * TextFieldWithWordNumber uses realTextNumber so that its counter ignores characters the IME is
 * still composing. rememberIsScrollingUp and ScrollBar both read a LazyListState to follow list
 * scrolling.
 */
package library.widget

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import platform.util.getScreenSizeDp

const val ZHI_XIA_XIAN_JI_SHI = "90"


val lightThemeColor = ColorA(0xFCCA00)
val themeColorCyan = ColorA(0x20C6ED)   //主题亮调青色
val themeColorPurple = ColorA(0xA078FF)//主题亮调紫色
val themeColor = ColorA(0xFB9C21)    //主题色
val darkThemeColor = ColorA(0xFB9C21) //主题色

val backgroundColor = ColorA(0xF3F3F5)     //背景色

val darkTextColor = ColorA(0x333333)  //深色文本颜色
val grayTextColor = ColorA(0x575757)     //灰色文本颜色
val middleTextColor = ColorA(0x666666)  //中等灰色文本颜色
val lightTextColor = ColorA(0x999999)   //浅灰色文本颜色
val dividerColor = ColorA(0xE9E9E9) //分割线颜色
val boyColor = ColorA(0x60A2FE) //男性颜色
val girlColor = ColorA(0xFF627D) //女性颜色
val redDotColor = ColorA(0xF85050)  //红点颜色
val orangeColor = ColorA(0xFB9C21)   //橙色
val offlineColor = ColorA(0xBCBCBC)  //离线颜色
val vipColor = ColorA(0xCB3240)//vip颜色
val purpleTextColor = ColorA(0xA078FF)

val appButtonColors = listOf(
    themeColorPurple,
    themeColorPurple
)

/**
 * BigButton passes this list to roundCornerShape; both entries are the same color, so a gradient
 * built from it looks like one flat color.
 */
val appButtonColorsPurple = listOf(
    themeColorPurple,
    themeColorPurple
)

/**
 * 文本长度，不计入输入法正在组合中的字符
 */
fun TextFieldValue.realTextNumber() = text.length-(composition?.length?:0)

/**
 * Returns a one-element list holding the purple theme color at the given alpha, for callers that
 * need a faded button color.
 */
fun appButtonColors(alpha: Float) = listOf(ColorA(0xA078FF, alpha))

/**
 * atString的正则校验
 */
val atRegex by lazy { Regex("@([\\u4e00-\\u9fa50-9a-zA-Z@]+)\\s") }


/**
 * The offset and blur are in pixels: the gray shadow falls 2px right and 2px down and is blurred
 * over 6px.
 */
val shadowStyle = TextStyle(
    shadow = Shadow(
        color = Color.Gray,
        offset = Offset(2f, 2f),
        blurRadius = 6f
    )
)


/**
 * 一行内并且垂直居中
 */
@Composable
fun RowVertical(modifier: Modifier=Modifier,horizontalArrangement: Arrangement.Horizontal=Arrangement.Start,content:@Composable RowScope.()->Unit) =
Row(modifier, horizontalArrangement, Alignment.CenterVertically, content)

/**
 * 一列内并且水平居中
 */
@Composable
fun ColumnHorizontal(modifier: Modifier=Modifier,verticalArrangement: Arrangement.Vertical=Arrangement.Top,content:@Composable ColumnScope.()->Unit) =
Column(modifier, verticalArrangement, Alignment.CenterHorizontally, content)

/** 小红点 */
@Composable
fun RedDotBadge(
    modifier: Modifier = Modifier,
    badge: String,
    backgroundColor: Color = redDotColor,
    bigStyle: Boolean = false,
) {
    // A single-character badge is a fixed square (14dp, or 16dp in big style). Longer text widens
    // it to extraSize plus the measured text width.
    val density = LocalDensity.current
    // Measured width of the badge text, used to widen the badge for longer labels
    var textWidth by remember { mutableStateOf(0) }
    val size = if (bigStyle) 16.dp else 14.dp
    val extraSize = if (bigStyle) 9.dp else 8.dp
    // Example: for "99" without bigStyle, with a text width of 20px at density 2, the width is 8dp
    // + 10dp = 18dp. On the first frame textWidth is still 0, so the badge starts 8dp wide and
    // widens after layout.
    val badgeWidth = if (badge.length == 1) size else extraSize + with(density) { textWidth.toDp() }
    // The corner radius is a raw pixel value, not dp.
    val cornerRadius = if (bigStyle) 30f else 24f
    val fontSize = if (bigStyle) 11.sp else 9.sp
    Box(
        modifier.size(badgeWidth, size),
        contentAlignment = Alignment.Center
    ) {
        Canvas(Modifier.matchParentSize()) {
            drawRoundRect(backgroundColor, topLeft = Offset.Zero, size = this.size, cornerRadius = CornerRadius(cornerRadius))
        }

        // Writing textWidth from onTextLayout triggers a recomposition, and the badge is resized
        // to the measured text.
        Text(
            badge, color = Color.White, fontSize = fontSize, lineHeight = fontSize,
            textAlign = TextAlign.Center,
            maxLines = 1,
            onTextLayout = {
                textWidth = it.size.width
            }
        )
    }
}

/**
 * 可拖动红点
 */
@Composable
fun DraggableRedDot(
    modifier: Modifier,
    badge: String,
    backgroundColor: Color = redDotColor,
    drag: ((isDragging: Boolean) -> Unit)? = null,
    bigStyle: Boolean = false,
    clear: () -> Unit,
) {
    // The drag offsets are in pixels. explosionStage drives what is shown: 0 draws the dot, 1
    // plays the explosion, and 2 (set by onExplosionDone) draws nothing.
    val density = LocalDensity.current
    val pt = 7.dp.value
    // spt is 7dp in pixels, the same as dotRadius in drawDragCanvas. At rest the dot's rounded
    // rect therefore starts exactly at the Box's top-left corner.
    val spt = pt * density.density
    val dragOffset = remember { mutableStateOf(Offset(spt, spt)) }
    val isDragging = remember { mutableStateOf(false) }
    val isExploding = remember { mutableStateOf(false) }
    val explosionStage = remember { mutableStateOf(0) } // 0: 不显示, 1: 显示
    val textWidth = remember { mutableStateOf(0) }  // 存储角标文字的宽度

    val startOffset = Offset(spt, spt)  // 固定初始偏移量
    // Pulling the dot more than 100dp (in pixels) from its start breaks it off and starts the
    // explosion.
    val maxDragDistance = 100.dp.value * density.density

    // 重置拖动状态并回到初始位置
    fun resetDragState() {
        // Used when a drag ends or is cancelled without exploding. The dot snaps back, and drag is
        // told dragging has stopped.
        isDragging.value = false
        isExploding.value = false
        dragOffset.value = startOffset
        drag?.invoke(false)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // startOffset is rebuilt on every composition, but as an equal value. The observer is
    // therefore re-registered only when the lifecycle owner or the density changes.
    DisposableEffect(lifecycleOwner, startOffset) {
        dragEffect(lifecycleOwner, startOffset, drag, isDragging, isExploding, dragOffset, this)
    }

    // Box width follows the same rule as RedDotBadge: a fixed width for one character, otherwise
    // padding plus the measured text width in dp.
    val circlePadding =
        if (badge.length == 1) (if (bigStyle) 20f else 14f).dp
        else (if (bigStyle) 11.5f else 8f).dp + with(density) { textWidth.value.toDp() }
    val circleHeight = if (bigStyle) 20.dp else 14.dp
    // pointerInput is keyed on Unit, so this gesture coroutine is not restarted on recomposition.
    // It reads every value through MutableState, so it still sees the current values.
    val draggingHandler = PointerInputEventHandler { detectDragGestures(
        onDragEnd = { if (explosionStage.value == 0) resetDragState() },
        onDragCancel = { if (explosionStage.value == 0) resetDragState() }
    ) { change, dragAmount ->
        if (!isDragging.value) isDragging.value = true

        // 计算总偏移量限制在 一定距离范围内
        val newOffset = Offset(
            x = dragOffset.value.x + dragAmount.x,
            y = dragOffset.value.y + dragAmount.y
        )

        // 计算初始位置和当前偏移量之间的距离
        val distance = sqrt((newOffset.x - startOffset.x).pow(2) + (newOffset.y - startOffset.y).pow(2))

        // 如果距离大于最大允许距离，直接设置爆炸状态，并且取消拖动
        if (distance> maxDragDistance) {
            // Once the stage is 1, onDragEnd and onDragCancel no longer reset the dot. It stays
            // where it broke off, and that point becomes the explosion center.
            isDragging.value = false
            isExploding.value = true
            explosionStage.value = 1
            drag?.invoke(false)
            return@detectDragGestures
        }

        // Consuming the change only on an accepted move keeps the event from reaching parent
        // scroll handlers while the dot follows the finger.
        change.consume()
        dragOffset.value = newOffset
    } }

    Box(
        modifier = Modifier
            .then(modifier)
            .size(width = circlePadding, height = circleHeight)
            .pointerInput(Unit, draggingHandler),
        contentAlignment = Alignment.TopStart
    ) {
        // The two stage checks are exclusive. At stage 2 neither the explosion nor the dot is
        // composed, so the badge disappears until clear takes effect.
        if (explosionStage.value == 1) {
            // The burst is centered on the last accepted drag offset and lasts 500 ms.
            ExplosionAnimation(dragOffset.value, 500, backgroundColor) {
                onExplosionDone(clear, explosionStage)
            }
        }
        if (explosionStage.value == 0) {
            Canvas(
                modifier = Modifier.fillMaxSize(),
                onDraw = {
                    drawDragCanvas(
                        startOffset, maxDragDistance, backgroundColor, bigStyle,
                        dragOffset, isDragging, isExploding, this
                    )
                }
            )

            // The text follows the dragged dot. The pixel offset is turned into dp and nudged up
            // and left by fixed amounts so the label sits inside the rounded rect.
            val textOffset = dragOffset.value
            Text(
                text = badge,
                modifier = Modifier.offset(
                    (textOffset.x / density.density - if (bigStyle) 0.5f else 2.5f).dp,
                    (textOffset.y / density.density - if (bigStyle) 4.5f else 6.5f).dp
                ),
                fontSize = if (bigStyle) 11.sp else 9.sp,
                color = Color.White,
                onTextLayout = { textWidth.value = it.size.width }
            )
        }
    }
}

private fun dragEffect(
    lifecycleOwner: LifecycleOwner,
    initialPosition: Offset,
    onDragStateChange: ((Boolean) -> Unit)?,
    isDragging: MutableState<Boolean>,
    isAutoAdsorbed: MutableState<Boolean>,
    position: MutableState<Offset>,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // Pausing or stopping the screen mid-drag would leave no onDragEnd to reset the dot. The
    // observer performs the same reset instead. Here isAutoAdsorbed is the caller's exploding
    // flag.
    val observer = LifecycleEventObserver { _, event ->
        // 当页面不可见或不活跃时，立即结束长按状态
        if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP) {
            isDragging.value = false
            isAutoAdsorbed.value = false
            position.value = initialPosition
            onDragStateChange?.invoke(false)
        }
    }
    // Registration is undone in onDispose, so the observer lives only as long as the effect.
    lifecycleOwner.lifecycle.addObserver(observer)
    return scope.onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

private fun onExplosionDone(
    onDragEnd: () -> Unit,
    state: MutableState<Int>
) {
    // Setting 2 rather than 0 keeps the dot from reappearing after the explosion. clear is then
    // left to remove the badge.
    state.value = 2
    onDragEnd()
}

private fun drawDragCanvas(
    initialPosition: Offset,
    maxDragDistance: Float,
    redDotColor: Color,
    enableRoundRectMode: Boolean,
    position: MutableState<Offset>,
    isDragging: MutableState<Boolean>,
    isAutoAdsorbed: MutableState<Boolean>,
    drawScope: DrawScope
) = with(drawScope) {
    // dotRadius equals the spt start offset in DraggableRedDot.
    val dotRadius = 7.dp.toPx()
    val currentDistance = hypot(
        position.value.x - initialPosition.x,
        position.value.y - initialPosition.y
    )

    // The stretched connector and the anchor circle are drawn only during an active, unexploded
    // drag. Otherwise only the rounded rect is painted.
    if (isDragging.value && !isAutoAdsorbed.value
    ) {
        // The anchor shrinks linearly with distance and never drops below 4dp. Example: 20dp of a
        // 100dp limit gives scale 0.8, so the radius is 5.6dp. At 50dp, 3.5dp is raised to 4dp.
        val scaleFactor = currentDistance / maxDragDistance
        val scale = 1 - scaleFactor.coerceAtMost(1f)
        val currentRadius = (dotRadius * scale).coerceAtLeast(4.dp.toPx())

        // angle is the direction from the anchor to the dot. Adding or subtracting π/2 gives the
        // two perpendicular sides where the connector's edges touch each circle.
        val angle = atan2(
            position.value.y - initialPosition.y,
            position.value.x - initialPosition.x
        )

        // 拖拽时绘制原点与红点之间的粘连路径
        val path = Path()
        // The path runs from one side of the anchor to the same side of the dot and across the
        // dot. It then returns to the other side of the anchor. Both curves bend through the
        // midpoint, which gives a pinched neck.
        path.moveTo(
            (initialPosition.x + currentRadius * cos(angle + Math.PI / 2)).toFloat(),
            (initialPosition.y + currentRadius * sin(angle + Math.PI / 2)).toFloat()
        )
        path.quadraticBezierTo(
            (initialPosition.x + position.value.x) / 2,
            (initialPosition.y + position.value.y) / 2,
            (position.value.x + dotRadius * cos(angle + Math.PI / 2)).toFloat(),
            (position.value.y + dotRadius * sin(angle + Math.PI / 2)).toFloat()
        )
        path.lineTo(
            (position.value.x + dotRadius * cos(angle - Math.PI / 2)).toFloat(),
            (position.value.y + dotRadius * sin(angle - Math.PI / 2)).toFloat()
        )
        path.quadraticBezierTo(
            (initialPosition.x + position.value.x) / 2,
            (initialPosition.y + position.value.y) / 2,
            (initialPosition.x + currentRadius * cos(angle - Math.PI / 2)).toFloat(),
            (initialPosition.y + currentRadius * sin(angle - Math.PI / 2)).toFloat()
        )

        path.close()

        drawPath(path, color = redDotColor)
        drawCircle(
            color = redDotColor,
            radius = currentRadius,
            center = initialPosition
        )
    }

    // Despite the name, this is the rect's top-left corner: the drag position shifted up and left
    // by dotRadius. At rest it equals (0, 0).
    val dotCenter =
        Offset(
            position.value.x - dotRadius,
            position.value.y - dotRadius
        )
    val cornerRadius = if (enableRoundRectMode) 34f else 24f

    // The rect takes the full canvas size, so at rest it exactly covers the Box. When dragged, the
    // whole rect moves with the finger.
    drawRoundRect(
        color = redDotColor,
        topLeft = dotCenter,
        size = size,
        cornerRadius = CornerRadius(cornerRadius)
    )
}

@Composable
fun ExplosionAnimation(
    center: Offset, durationMillis: Int, backgroundColor: Color, onAnimationEnd: () -> Unit
) {
    // progress runs from 0 to 1. Each particle moves outward and shrinks at the same time.
    val progress = remember { Animatable(0f) }

    // Keyed on Unit, the animation runs once each time the composable enters composition.
    // onAnimationEnd runs only if animateTo finishes without being cancelled.
    LaunchedEffect(Unit) {
        progress.animateTo(
            targetValue = 1f, animationSpec = tween(
                durationMillis = durationMillis, easing = LinearOutSlowInEasing
            )
        )
        onAnimationEnd()
    }

    Canvas(modifier = Modifier.fillMaxSize()) {
        val currentProgress = progress.value
        val particleRadius = 5.dp.toPx()
        val maxRadius = 15.dp.toPx()

        // Twelve particles sit 30° apart. At progress p, each is 15dp·p from the center with
        // radius 5dp·(1−p), so at p = 1 they vanish at a 15dp ring.
        for (i in 0 until 12) {
            val angle = (2 * Math.PI * i / 12).toFloat()
            val x = center.x + maxRadius * cos(angle) * currentProgress
            val y = center.y + maxRadius * sin(angle) * currentProgress
            drawCircle(
                color = backgroundColor,
                radius = particleRadius * (1 - currentProgress),
                center = Offset(x, y)
            )
        }
    }
}

fun removeHyperlinks(input: String): String {
    // The lazy quantifiers match each link separately. Without the DOTALL option, a link whose tag
    // or text spans a line break is left as it is.
    val regex = Regex("<a\\s+href=.*?>(.*?)</a>")
    // Example: "see <a href=\"x\">here</a>" becomes "see here". Only the captured link text is
    // kept.
    return input.replace(regex) { it.groupValues[1] }
}

// Same JVM signature as replaceMentionStyle(annotatedString) below, hence the JVM name.
@JvmName("replaceMentionStyleOf")
fun AnnotatedString.replaceMentionStyle(): AnnotatedString = replaceMentionStyle(this)

/**
 * Copies the text with its existing spans and styles every atRegex match. The match includes the
 * trailing whitespace that atRegex requires.
 */
fun replaceMentionStyle(annotatedString: AnnotatedString): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(annotatedString)
    // The color span ends at range.last, which is exclusive, so the trailing space is not colored.
    // The annotation ends at range.last + 1, so a tap on the space still hits the mention.
    atRegex.findAll(annotatedString.text).forEachIndexed { index, match ->
        builder.addStyle(
            style = SpanStyle(color = ColorA(0x60A2FE)),
            start = match.range.first,
            end = match.range.last
        )
        // The annotation value is the mention's order among all matches ("0", "1", …), not the
        // name. Callers map it back by position.
        builder.addStringAnnotation(
            tag = "MENTION", annotation = "$index", start = match.range.first, end = match.range.last + 1
        )
    }
    return builder.toAnnotatedString()
}

/**
 * 检查字符串是否为中文
 */
fun isChineseOnly(text: String): Boolean {
    // The ^…$ anchors require every character to be in the range. An empty string fails because of
    // the + quantifier.
    val regex = "^[\\u4e00-\\u9fa5]+$".toRegex()
    return regex.matches(text)
}

fun String.insertStringAt(position: Int, insertText: String): String {
    // Out-of-range positions are clamped instead of throwing. Example: "abc".insertStringAt(9,
    // "X") gives "abcX", and -1 inserts at the front.
    val safeIndex = position.coerceIn(0, this.length)
    return this.substring(0, safeIndex) + insertText + this.substring(safeIndex)
}

/**
 * 判断字符串是否是十的倍数且不为零
 */
fun String.isMultipleOfTen(): Boolean {
    // Any text that toLong rejects, including blanks and decimals, returns false. Examples: "30"
    // and "-20" give true, and "0" gives false.
    return try {
        val number = toLong()
        number % 10 == 0L && number != 0L
    } catch (e: NumberFormatException) {
        false
    }
}

fun formatNumber(value: Double): String =
    if (value % 1.0 == 0.0) {
        value.toInt().toString()
    } else {
        // 四舍五入到两位小数
        val rounded = Math.rint(value * 100) / 100
        // Trailing zeros are trimmed, and then a bare point. Example: 19.999 rounds to 20.0, which
        // becomes "20.", then "20".
        rounded.toString().trimEnd('0').trimEnd('.')
    }

@Composable
fun BigButton(
    modifier: Modifier = Modifier, text: String, nextStepEnable: Boolean, onClick: () -> Unit
) {
    // When disabled, the button is drawn at half alpha, and the enabled flag is passed to
    // noIndicationClickable. Padding is applied after the click modifier, so the padded area is
    // also part of the touch target.
    Text(
        text = text,
        modifier = modifier.alpha(if (nextStepEnable) 1.0f else 0.5f).fillMaxWidth().roundCornerShape(appButtonColorsPurple, 6.dp).noIndicationClickable(nextStepEnable, onClick).padding(vertical = 11.dp),
        color = Color.White,
        fontSize = 16.sp,

        textAlign = TextAlign.Center,
    )
}

// 水平方向滚动条
@Composable
fun ScrollBar(size: Int, lazyListState: LazyListState) {
    // The sizes are in dp. The track is 16dp wide (barHeight), and the thumb's width depends on
    // the share of items that fit in five slots.
    val screenWidthDp = getScreenSizeDp().width

    val scrollWidth = screenWidthDp - 16.dp

    val bulletWidth = scrollWidth / 5

    val totalWidth = bulletWidth * size
    // numBullets is always 5 here, since scrollWidth / (scrollWidth / 5) is 5.
    val numBullets = (scrollWidth / bulletWidth).toInt()

    val barHeight = 2.dp * 8
    // Example: with size 10, the thumb is 5/10 of the 16dp track, which is 8dp.
    val barWidth = (scrollWidth / totalWidth) * barHeight

    Box(modifier = Modifier.padding(top = 8.dp, bottom = 6.dp).fillMaxWidth().height(4.dp)) {

        Box(modifier = Modifier.fillMaxHeight().align(Alignment.Center).width(barHeight).background(ColorA(0, 0.2f), RoundedCornerShape(2.dp))) {
            // The scroll position is the first visible index plus the fraction of that item
            // scrolled away, with 1 used if no item is visible. It is clamped to [0, size−5].
            // Example: index 2, halfway through, gives 2.5, so with size 10 the thumb moves 2.5/5
            // of the 8dp free space, which is 4dp.
            val pp = remember { derivedStateOf { val firstIndex = Pair(lazyListState.firstVisibleItemIndex.toFloat(), lazyListState.firstVisibleItemScrollOffset.toFloat() / (lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 1)); (firstIndex.first + firstIndex.second).coerceIn(0f, (size - numBullets).coerceAtLeast(0).toFloat()) } }
            Box(
                modifier = Modifier.fillMaxHeight().width(barWidth).offset(x = if (size > numBullets) pp.value / (size - numBullets) * (barHeight - barWidth) else 0.dp)
                    .background(themeColorPurple, RoundedCornerShape(2.dp))
            )
        }
    }
}

@Composable
fun CustomProgressBar(
    progress: Float, // 范围0f到1f代表百分比
    backgroundColor: Color = Color.Gray, // 默认进度条背景颜色
    progressColors: List<Color> = listOf(Color.Blue), // 进度条颜色列表，可以是一种颜色或渐变色
    modifier: Modifier = Modifier.fillMaxWidth().height(8.dp), // 默认宽度和高度
    radius: Dp = 4.dp // 默认边角半径
) {
    Box(modifier = modifier.background(backgroundColor, RoundedCornerShape(radius))) {
        // 进度条
        val progressBrush = when {
            // An empty color list falls back to blue. One color gives a flat fill, and several
            // give a left-to-right gradient.
            progressColors.isEmpty() -> SolidColor(Color.Blue)
            progressColors.size == 1 -> SolidColor(progressColors.first())
            else -> Brush.horizontalGradient(colors = progressColors)
        }

        // The progress is clamped first, so 1.5 fills the bar and −0.2 shows an empty one.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(progress.coerceIn(0f, 1f)) // 宽度根据进度变化
                .background(progressBrush, RoundedCornerShape(radius))
        )
    }
}

@Composable
fun AudioPlayBar(
    modifier: Modifier = Modifier.fillMaxWidth(),
    isRunning: Boolean,
    barWidth: Dp,
    maxBarHeight: Dp,
    waveHeight: Dp,
    barCount: Int = 13,
    needTransparent: Boolean = true,
    callback: () -> Unit
) {
    val density = LocalDensity.current
    // Holds one phase angle per bar. It is rewritten on each composition while running and keeps
    // its last angles when stopped, so the wave freezes in place.
    val suffixList = remember { MutableList(barCount) { 0f } }

    // Each bar gets its own 0–360° looping transition over 1.2s. All of them are started together,
    // so the bars differ only by the index offset added below.
    if (isRunning) {
        val infiniteTransition = rememberInfiniteTransition("audio_play_bar")
        for (index in suffixList.indices) {
            suffixList[index] = infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1200, easing = LinearEasing), // 动画持续时间为 1.2 秒，使用线性缓动函数
                    repeatMode = RepeatMode.Restart // 每次动画达到目标值后重新开始
                ), label = ""
            ).value
        }
    }
    // With transparency on, alpha falls linearly from 1 for the first bar to 0.1 for the last.
    // Example: with 13 bars, index 6 gets 0.55.
    val alphaList = List(barCount) { index ->
        if (needTransparent)
            1f - (index.toFloat() / (barCount - 1)) * 0.9f
        else
            1f
    }
    // The Row's measured height in pixels is used to center each bar vertically.
    val columnHeight = remember { mutableFloatStateOf(0f) }
    Row(
        modifier = modifier
            .pointerInput(Unit) {
                detectTapGestures {
                    callback.invoke()
                }
            }
            .onSizeChanged {
                columnHeight.floatValue = it.height.toFloat()
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Offsetting each bar by 720°/barCount puts two full sine periods across the row. With 13
        // bars that is about 55.4° per bar.
        suffixList.forEachIndexed { index: Int, value: Float ->
            val y =
                with(density) {
                    // The bar height y swings around half of maxBarHeight by ±waveHeight, so
                    // waveHeight should stay below half of maxBarHeight to keep y positive.
                    maxBarHeight.toPx() / 2 +
                            waveHeight.toPx() * sin((value + index * (720f / barCount)) * PI / 180).toFloat()
                }
            // 绘制水平波形图的圆柱体
            Canvas(
                modifier = Modifier
                    .width(barWidth)
                    .height(maxBarHeight)
                    .graphicsLayer(alpha = alphaList[index])
            ) {
                // The top edge is placed at half of (Row height − bar height).
                val height = (columnHeight.floatValue - y) / 2
                // 使用 drawRoundRect 创建带圆角的形状
                drawRoundRect(
                    color = Color.White,
                    topLeft = Offset(0f, height),
                    size = Size(size.width, y),
                    cornerRadius = CornerRadius(12f)
                )
            }

        }
    }
}

@Composable
fun RoundedDashedLine(color: Color = Color.Black, height: Dp = 4.dp) {
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(height) // 设置线条的高度
    ) {
        // The dash, gap and corner values are raw pixels, so the pattern looks denser on
        // high-density screens.
        val dashWidth = 10f // 每小段线的长度
        val spaceWidth = 10f // 间隔的长度
        val roundCorner = 8f // 圆角直径
        val cornerRadius = roundCorner / 2 // 圆角半径
        val totalWidth = size.width

        // 绘制虚线，每小段都带有圆角
        var startX = 0f
        // Each pass draws one dash and advances 20px. Example: a width of 45px gives dashes at 0,
        // 20 and 40, and the last one is cut to 5px by the coerce below.
        while (startX < totalWidth) {
            val endX = (startX + dashWidth).coerceAtMost(totalWidth)
            // The canvas is sized to height, so this evaluates to 0. It would only center the dash
            // if the canvas were taller.
            val topY = (size.height - height.toPx()) / 2 // 将线条居中

            // 使用 drawRoundRect 创建带圆角的形状
            drawRoundRect(
                color = color,
                topLeft = Offset(startX, topY),
                size = Size(endX - startX, height.toPx()),
                cornerRadius = CornerRadius(cornerRadius)
            )

            startX += dashWidth + spaceWidth
        }
    }
}

// Draws a plus sign from two centred, crossed rounded bars.
@Composable
fun AddButton(
    width: Dp,
    height: Dp,
    radius: Dp,
    color: Color,
    modifier: Modifier = Modifier
) {
    Box(modifier){
        Box(Modifier.size(width,height).align(Alignment.Center).background(color, RoundedCornerShape(radius)))
        // Swapping width and height turns the first bar 90°, and the crossed pair forms the plus.
        Box(Modifier.size(height,width).align(Alignment.Center).background(color, RoundedCornerShape(radius)))
    }
}

/**
 * 带数字的弱提示输入框
 * @param modifier 可以定制背景等
 */
@Composable
fun TextFieldWithWordNumber(
    hint: String,
    textColor: Color,
    cursorColor: Color,
    hintColor: Color,
    numberColor: Color,
    modifier: Modifier = Modifier.background(backgroundColor, RoundedCornerShape(4.dp)),
    maxNum: Int = 50,
    init: String = "",
    numberResult: (Int, Int) -> String = { real, max -> "$real/$max" },
    onResult: (String) -> Unit,
) {
    // The field value stays local. onResult receives the plain text after every edit, and init is
    // read only on first composition.
    var filedValue by remember {
        mutableStateOf(TextFieldValue(init))
    }
    // The hint is tracked as separate state, set after every edit, and overlaid on the field only
    // while the text is empty.
    var showHint by remember {
        mutableStateOf(filedValue.text.isEmpty())
    }

    val textStyle = TextStyle(color = textColor)
    val cursorBrush = SolidColor(cursorColor)

    Box(modifier = modifier.fillMaxWidth().padding(12.dp)) {
        Box {
            BasicTextField(
                value = filedValue,
                onValueChange = remember(maxNum, onResult) {
                    // The callback is remembered against maxNum and onResult, so it is rebuilt
                    // with the current limit and callback.
                    fun(newFiledValue: TextFieldValue) {
                        var tmp = newFiledValue
                        // Only cut the text once no IME composition is in progress
                        if ((newFiledValue.composition?.length ?: 0) == 0 && newFiledValue.text.length > maxNum) {
                            tmp = tmp.copy(text = tmp.text.substring(0, maxNum))
                        }
                        filedValue = tmp
                        onResult(filedValue.text)
                        showHint = filedValue.text.isEmpty()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                textStyle = textStyle,
                minLines = 5,
                cursorBrush = cursorBrush,
            )
            if (showHint) {
                Text(
                    text = hint,
                    color = hintColor,
                    fontSize = 14.sp,
                )
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomEnd),
        ) {
            // realTextNumber subtracts the composing span's length from the text length. For
            // example, five characters with two still composing show "3/50".
            Text(
                text = numberResult(filedValue.realTextNumber(), maxNum),
                modifier = Modifier.align(Alignment.BottomEnd),
                color = numberColor,
            )
        }
    }
}

/**
 * A generic shape that defines a rectangular area within a container whose
 * edges are indented (inset) by the given amounts.
 *
 * @param density  The [Density] used to convert the supplied [Dp] values to pixels.
 * @param insetStart The distance from the left edge to the inset.
 * @param insetTop   The distance from the top edge to the inset.
 * @param insetEnd   The distance from the right edge to the inset.
 * @param insetBottom The distance from the bottom edge to the inset.
 */
fun insetShape(
    density: Density,
    insetStart: Dp,
    insetTop: Dp,
    insetEnd: Dp,
    insetBottom: Dp,
): Shape = GenericShape { size, _ ->
    // Left, top, right and bottom positions of the inner rectangle.
    val l = with(density) { insetStart.toPx() }
    // Insets are turned into pixels on every call, using the captured density. Left and top are
    // measured from the origin, and right and bottom from the far edges.
    val t = with(density) { insetTop.toPx() }
    val r = size.width - with(density) { insetEnd.toPx() }
    val b = size.height - with(density) { insetBottom.toPx() }

    // Inset path, drawn clockwise.
    moveTo(l, t)   // top-left
    lineTo(r, t)   // top-right
    lineTo(r, b)   // bottom-right
    lineTo(l, b)   // bottom-left
    close()
}


/**
 * Custom Composable for a circular progress indicator with dashes.
 *
 * @param totalSegments Total number of dashes in the full circle.
 * @param progressSegments Number of active dashes representing progress.
 * @param gapAngle Angle of the empty gap in the circle (degrees).
 * @param modifier Modifier applied to the Canvas.
 * @param strokeWidth Width of the dash stroke.
 * @param color Color of the dashes.
 */
@SuppressLint("UseOfNonLambdaOffsetOverload")
@Composable
fun DashedCircularProgress(
    totalSegments: Int, // Total number of dashes in the full circle
    progressSegments: Int, // Number of active dashes showing progress
    gapAngle: Float = 45f,
    modifier: Modifier = Modifier.size(150.dp), // Default size can be overridden
    strokeWidth: Dp = 4.dp,
    color: Color = Color.Blue
) {
    // 0° points right, and positive angles run clockwise. The arc starts just left of the top and
    // sweeps counterclockwise (negative sweep), which leaves the empty gap centered at the top.
    Canvas(modifier = modifier) {
        val stroke = strokeWidth.toPx()
        val centerX = size.width / 2
        val centerY = size.height / 2
        // Removing one stroke width from the diameter keeps the full stroke inside the canvas.
        val radius = (size.minDimension - stroke) / 2

        // Circumference of the full circle
        val totalCircumference = 2 * PI.toFloat() * radius

        // Exclude the gap from the drawn portion
        val sweepAngle = 360f - gapAngle // Remaining circle portion to draw dash segments

        // dashLength is the arc length of one segment. Example: a 45° gap and 20 segments give
        // 315°/20 = 15.75° per segment.
        val dashLength = totalCircumference * (sweepAngle / 360) / totalSegments

        // Create a dash pattern
        val dashPathEffect = PathEffect.dashPathEffect(
            floatArrayOf(dashLength * 0.8f, dashLength * 0.2f), // Adjust to leave some space between dashes
            phase = 0f
        )

        val dashedStroke = Stroke(width = stroke, pathEffect = dashPathEffect)

        // Draw the dashed arc for the progress.
        // We start at the top and subtract half of the gap angle so that
        // the visible gap (blank area) is centered at the top of the arc.
        drawArc(
            color = color,
            startAngle = -90f - (gapAngle / 2f), // Skip half of the gap at the start
            sweepAngle = -(sweepAngle / totalSegments) * progressSegments,
            useCenter = false,
            style = dashedStroke,
            topLeft = Offset(centerX - radius, centerY - radius),
            size = Size(radius * 2f, radius * 2f)
        )
    }
}


@Composable
fun rememberIsScrollingUp(listState: LazyListState): State<Boolean> {
    // Only the latest direction is exposed. The previous index and offset live in state that the
    // collector updates after each comparison.
    val isScrollingUp = remember { mutableStateOf(false) }
    var previousFirstVisibleItemIndex by remember { mutableIntStateOf(0) }
    var previousFirstVisibleItemScrollOffset by remember { mutableIntStateOf(0) }

    // snapshotFlow emits only when the triple changes, so every emission is a real change in
    // scroll position or scroll status.
    LaunchedEffect(listState) {
        snapshotFlow {
            Triple(
                listState.isScrollInProgress,
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset
            )
        }.collect { (scrolling, firstVisibleItemIndex, firstVisibleItemScrollOffset) ->
            val currentIndex = firstVisibleItemIndex
            val currentOffset = firstVisibleItemScrollOffset
            val prevIndex = previousFirstVisibleItemIndex
            val prevOffset = previousFirstVisibleItemScrollOffset

            // The item index decides first, and the pixel offset breaks ties. Example: going from
            // index 3 to index 2 means up, and staying at index 3 while the offset drops from 40
            // to 10 also means up. With no change, the last direction is kept.
            val directionUp = when {
                currentIndex > prevIndex -> false // Scrolling down
                currentIndex < prevIndex -> true  // Scrolling up
                currentOffset > prevOffset -> false // Scrolling down
                currentOffset < prevOffset -> true  // Scrolling up
                else -> isScrollingUp.value // Keep state if no change
            }

            // The previous values start at 0, so a list first seen at an index above 0 reports
            // scrolling down.
            isScrollingUp.value = directionUp

            previousFirstVisibleItemIndex = currentIndex
            previousFirstVisibleItemScrollOffset = currentOffset
        }
    }
    return isScrollingUp
}
