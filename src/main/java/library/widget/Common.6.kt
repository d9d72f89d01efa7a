package library.widget

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.sin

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
    val suffixList = remember { MutableList(barCount) { 0f } }

    // Transitions exist only while running; once stopped, the remembered list keeps the last
    // phases, so the bars freeze in place instead of resetting.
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
    val alphaList = List(barCount) { index ->
        if (needTransparent)
            // Opacity falls linearly from 1 at the first bar to 0.1 at the last; with 13 bars,
            // index 6 gets 1 - 0.5 * 0.9 = 0.55.
            1f - (index.toFloat() / (barCount - 1)) * 0.9f
        else
            1f
    }
    val columnHeight = remember { mutableFloatStateOf(0f) }
    Row(
        modifier = modifier
            .pointerInput(Unit) {
                // A tap anywhere in the row triggers the callback, not only a tap on a bar.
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
        // Each bar's phase is shifted by 720/barCount degrees, so the bars span two full sine
        // periods; with 13 bars that is about 55.4° per bar.
        suffixList.forEachIndexed { index: Int, value: Float ->
            val y =
                with(density) {
                    // Bar height in px swings around half of maxBarHeight by ±waveHeight; with
                    // 20dp and 8dp it ranges from 2dp to 18dp.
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
                // Top offset that centres the bar vertically within the Row's measured height,
                // which onSizeChanged keeps current.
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
        val dashWidth = 10f // 每小段线的长度
        val spaceWidth = 10f // 间隔的长度
        val roundCorner = 8f // 圆角直径
        val cornerRadius = roundCorner / 2 // 圆角半径
        val totalWidth = size.width

        // 绘制虚线，每小段都带有圆角
        var startX = 0f
        while (startX < totalWidth) {
            // The last dash is clipped to the canvas width; with width 50 the dashes start at 0,
            // 20 and 40, and the last spans 40 to 50.
            val endX = (startX + dashWidth).coerceAtMost(totalWidth)
            val topY = (size.height - roundCorner) / 2 // 将线条居中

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
