/*
 * Draws rings that grow from an inner to an outer radius while fading out, starting new ones over
 * and over so they overlap. A looping effect launches one child coroutine per wave; each puts its
 * own radius-and-color state into a shared snapshot list, animates it, then removes it. The Canvas
 * reads that list on every draw, so adds, removals and frame updates all cause a redraw.
 */
package business.common.widget

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 持续向外扩散并逐渐淡出的波纹动画环。
 * @param innerRadius 波纹起始的内半径。
 * @param outerRadius 波纹扩散到消失时的外半径。
 * @param waveColor 波纹初始颜色。
 * @param waveThickness 波纹描边宽度。
 * @param waveDuration 单个波纹从出现到完全透明的持续时间（毫秒）。
 * @param waveInterval 相邻两个波纹的发射间隔（毫秒）。
 */
@Composable
fun WaveRing(
    innerRadius: Dp,
    outerRadius: Dp = innerRadius + 10.dp,
    waveColor: Color = Color.Black,
    waveThickness: Dp = 2.dp,
    waveDuration: Long = 1_000L, // 每个波纹的生命周期
    waveInterval: Long = 500L, // 下一个波开始的时间间隔
) {
    val density = LocalDensity.current
    // Dp sizes become pixels once, recomputed only when the size or the density changes.
    val innerRadiusPx = remember(innerRadius, density) { with(density) { innerRadius.toPx() } }
    val outerRadiusPx = remember(density, outerRadius) { with(density) { outerRadius.toPx() } }
    val waveThicknessPx = remember(waveThickness, density) { with(density) { waveThickness.toPx() } }

    // Each wave is its own state, so a frame update redraws without changing the list itself.
    val waves = remember { mutableStateListOf<MutableState<Pair<Float, Color>>>() }

    // 动态的一圈圈波纹
    Canvas(modifier = Modifier.size(outerRadius)) {
        waves.forEach { wave ->
            val (radius, color) = wave.value
            drawCircle(
                color = color,
                radius = radius,
                style = Stroke(width = waveThicknessPx),
            )
        }
    }

    // The constant key runs the loop once while the composable stays in composition; leaving
    // cancels the loop and its waves.
    LaunchedEffect(key1 = null) {
        while (isActive) {
            // A child coroutine lets the loop move on at once, so waves run side by side.
            launch {
                val wave = mutableStateOf(innerRadiusPx to waveColor)
                waves.add(wave)
                animate(
                    initialValue = 0f,
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = waveDuration.toInt(),
                        easing = LinearEasing,
                    ),
                ) { value, _ ->
                    val radius = innerRadiusPx + (outerRadiusPx - innerRadiusPx) * value
                    // Radius and alpha change linearly together: with radii of 20 and 40 px, a
                    // progress of 0.25 gives radius 25 and alpha 0.75.
                    wave.value = radius to Color(
                        red = waveColor.red,
                        green = waveColor.green,
                        blue = waveColor.blue,
                        alpha = 1 - value,
                    )
                }
                waves.remove(wave)
            }
            // With the defaults a wave starts every 500 ms and lives 1000 ms, so about two show at
            // once.
            delay(waveInterval)
        }
    }
}
