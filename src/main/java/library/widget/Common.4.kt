package library.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import library.extension.ColorA
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

private fun DraggableRedDot_FU0evQE_lambda_16_0(
    lifecycleOwner: LifecycleOwner,
    initialPosition: Offset,
    onDragStateChange: (Boolean) -> Unit,
    isDragging: MutableState<Boolean>,
    isAutoAdsorbed: MutableState<Boolean>,
    position: MutableState<Offset>,
    scope: DisposableEffectScope,
): DisposableEffectResult {
    // Pausing or stopping ends the drag, so it does not stay stuck after the page is left
    // mid-gesture.
    val observer = LifecycleEventObserver { _, event ->
        // 当页面不可见或不活跃时，立即结束长按状态
        if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_STOP) {
            DraggableRedDot_FU0evQE_resetDragState(
                initialPosition, onDragStateChange, isDragging, isAutoAdsorbed, position
            )
        }
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    // Removing the observer on dispose keeps the lifecycle from holding it after this effect
    // leaves.
    return scope.onDispose {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

private fun DraggableRedDot_FU0evQE_lambda_19_0_0(
    onDragEnd: () -> Unit,
    state: MutableState<Int>
) {
    DraggableRedDot_FU0evQE_lambda_11(state, 2)
    onDragEnd()
}

private fun DraggableRedDot_FU0evQE_lambda_19_1_0(
    initialPosition: Offset,
    maxDragDistance: Float,
    redDotColor: Color,
    enableRoundRectMode: Boolean,
    position: MutableState<Offset>,
    isDragging: MutableState<Boolean>,
    isAutoAdsorbed: MutableState<Boolean>,
    drawScope: DrawScope
) = with(drawScope) {
    val dotRadius = 7.dp.toPx()
    val currentDistance = hypot(
        DraggableRedDot_FU0evQE_lambda_1(position).x - initialPosition.x,
        DraggableRedDot_FU0evQE_lambda_1(position).y - initialPosition.y
    )

    // The bridge and shrinking origin circle are drawn only while a drag is in progress and the
    // dot has not auto-adsorbed.
    if (DraggableRedDot_FU0evQE_lambda_4(isDragging) && !DraggableRedDot_FU0evQE_lambda_7(
            isAutoAdsorbed
        )
    ) {
        // Scale falls linearly with drag distance, and the radius never drops below 4dp. At half
        // of maxDragDistance, 7dp * 0.5 = 3.5dp, which is clamped up to 4dp.
        val scaleFactor = currentDistance / maxDragDistance
        val scale = 1 - scaleFactor.coerceAtMost(1f)
        val currentRadius = (dotRadius * scale).coerceAtLeast(4.dp.toPx())

        // Adding or subtracting PI/2 to this angle gives the two points perpendicular to the drag
        // direction. These are the edges of the bridge.
        val angle = atan2(
            DraggableRedDot_FU0evQE_lambda_1(position).y - initialPosition.y,
            DraggableRedDot_FU0evQE_lambda_1(position).x - initialPosition.x
        )

        // 拖拽时绘制原点与红点之间的粘连路径
        val path = Path()
        path.moveTo(
            (initialPosition.x + currentRadius * cos(angle + Math.PI / 2)).toFloat(),
            (initialPosition.y + currentRadius * sin(angle + Math.PI / 2)).toFloat()
        )
        // Both curves bend through the midpoint between origin and dot, so the bridge narrows in
        // the middle.
        path.quadraticBezierTo(
            (initialPosition.x + DraggableRedDot_FU0evQE_lambda_1(position).x) / 2,
            (initialPosition.y + DraggableRedDot_FU0evQE_lambda_1(position).y) / 2,
            (DraggableRedDot_FU0evQE_lambda_1(position).x + dotRadius * cos(angle + Math.PI / 2)).toFloat(),
            (DraggableRedDot_FU0evQE_lambda_1(position).y + dotRadius * sin(angle + Math.PI / 2)).toFloat()
        )
        path.lineTo(
            (DraggableRedDot_FU0evQE_lambda_1(position).x + dotRadius * cos(angle - Math.PI / 2)).toFloat(),
            (DraggableRedDot_FU0evQE_lambda_1(position).y + dotRadius * sin(angle - Math.PI / 2)).toFloat()
        )
        path.quadraticBezierTo(
            (initialPosition.x + DraggableRedDot_FU0evQE_lambda_1(position).x) / 2,
            (initialPosition.y + DraggableRedDot_FU0evQE_lambda_1(position).y) / 2,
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

    val dotCenter =
        Offset(
            DraggableRedDot_FU0evQE_lambda_1(position).x - dotRadius,
            DraggableRedDot_FU0evQE_lambda_1(position).y - dotRadius
        )
    val cornerRadius = if (enableRoundRectMode) 34f else 24f

    drawRoundRect(
        color = redDotColor,
        topLeft = dotCenter,
        size = size,
        cornerRadius = CornerRadius(cornerRadius)
    )
}

@Composable
fun ExplosionAnimation_XTaZ5PY(
    center: Offset, durationMillis: Int, backgroundColor: Color, onAnimationEnd: () -> Unit
) {
    val progress = remember { Animatable(0f) }

    // With a Unit key this runs once while the effect stays in composition. onAnimationEnd runs
    // only if animateTo completes without being cancelled.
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

        // There are twelve particles, 30 degrees apart. At progress 0.5 each sits 7.5dp out with a
        // 2.5dp radius.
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
    // The lazy groups handle each link separately. Tags that span lines are left as they are,
    // because "." does not match newlines.
    val regex = Regex("<a\\s+href=.*?>(.*?)</a>")
    return input.replace(regex) { it.groupValues[1] }
}

fun replaceMentionStyle(annotatedString: AnnotatedString): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(annotatedString)
    getAtRegex().findAll(annotatedString.text).forEachIndexed { index, match ->
        builder.addStyle(
            style = SpanStyle(color = ColorA(0x60A2FE)),
            start = match.range.first,
            end = match.range.last
        )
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
    // An empty string returns false because "+" needs at least one character.
    val regex = "^[\\u4e00-\\u9fa5]+$".toRegex()
    return regex.matches(text)
}

fun String.insertStringAt(position: Int, insertText: String): String {
    // Out-of-range positions are clamped. For example, "abc".insertStringAt(10, "x") gives "abcx".
    val safeIndex = position.coerceIn(0, this.length)
    return this.substring(0, safeIndex) + insertText + this.substring(safeIndex)
}

/**
 * 判断字符串是否是十的倍数且不为零
 */
fun String.isMultipleOfTen(): Boolean {
    return try {
        // Negative values such as "-30" count as true. Blank or non-numeric text returns false.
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
        rounded.toString().trimEnd('0').trimEnd('.')
    }
