/*
 * Cycles through a list with one item visible at a time, sliding to the next item on a timer,
 * vertically or horizontally. Each composable keeps an index state and an Animatable progress. A
 * coroutine tied to items waits, animates progress from 0 to -1, advances the index, calls onLoop
 * with the new item, then snaps progress back to 0. A MeasurePolicy reads both values while
 * placing, so it puts the current item at progress times its size and the next item one size
 * further along, and clipping hides what falls outside.
 */
package business.common.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import library.extension.OnLaunch

/**
 * 占用一倍的高度，但是只显示一个
 */
@Composable
fun <T> VerticalLoopSlider(
    modifier: Modifier,
    items: List<T>,
    loopInterval: Long = 4000L,
    animationSpec: AnimationSpec<Float> = tween(1000),
    onLoop: (T) -> Unit,
    itemContent: @Composable T.() -> Unit
) {
    // Keyed on items, so the index restarts at 0 whenever the list changes.
    val index = remember(items) { mutableIntStateOf(0) }
    // Not keyed on items, so it survives list changes; the snap below resets it when the loop
    // restarts.
    val progress = remember { Animatable(0f) }
    OnLaunch(items) {
        progress.snapTo(0f)
        when (items.size) {
            // With zero or one item no timer runs and progress stays at 0.
            0, 1 -> progress.snapTo(0f)
            else -> while (isActive) {
                delay(loopInterval)
                // Example: height 100 at progress -0.5 puts the current item at y=-50 and the next
                // at y=50.
                progress.animateTo(-1f, animationSpec)
                // Wraps around, e.g. size 3 goes from index 2 to 0.
                index.intValue = (index.intValue + 1) % items.size
                onLoop(items[index.intValue])
                // Snapping after the index moves leaves the new current item at offset 0, where it
                // already was, so nothing jumps.
                progress.snapTo(0f)
            }
        }
    }
    val mp = remember(items) {
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints) }
            // The layout is as tall as the tallest item and as wide as the maximum width
            // constraint.
            val itemHeight = placeables.maxOfOrNull { it.height } ?: 0
            val layoutHeight = itemHeight * 1
            layout(constraints.maxWidth, layoutHeight) {
                when (placeables.size) {
                    0 -> {}
                    1 -> {
                        // 一个时，不需要动画，直接显示一个
                        placeables.first().place(0, 0)
                    }

                    else -> {
                        // getOrNull skips placement when the index is outside the measured
                        // children.
                        placeables.getOrNull(index.intValue)?.also { current ->
                            val y = (current.height * progress.value).toInt()
                            current.place(0, y)
                            // The next item wraps to the first after the last one.
                            placeables.getOrNull((index.intValue + 1) % items.size)?.also { next ->
                                val nextY = (next.height * (progress.value + 1)).toInt()
                                next.place(0, nextY)
                            }
                        }
                    }
                }
            }
        }
    }
    // Every item is composed and measured, but only the current and next are placed.
    Layout(
        content = { items.forEach { it.itemContent() } },
        modifier = modifier.clipToBounds(),
        measurePolicy = mp
    )
}

/**
 * 占用一倍的宽度，但是只显示一个
 */
@Composable
fun <T> HorizontalLoopSlider(
    modifier: Modifier,
    items: List<T>,
    loopInterval: Long = 4000L,
    animationSpec: AnimationSpec<Float> = tween(1000),
    onLoop: (T) -> Unit,
    itemContent: @Composable T.() -> Unit
) {
    val index = remember(items) { mutableIntStateOf(0) }
    val progress = remember { Animatable(0f) }
    OnLaunch(items) {
        progress.snapTo(0f)
        when (items.size) {
            0, 1 -> progress.snapTo(0f)
            else -> while (isActive) {
                delay(loopInterval)
                progress.animateTo(-1f, animationSpec)
                index.intValue = (index.intValue + 1) % items.size
                onLoop(items[index.intValue])
                progress.snapTo(0f)
            }
        }
    }
    val mp = remember(items) {
        MeasurePolicy { measurables, constraints ->
            val placeables = measurables.map { it.measure(constraints) }
            // Height still comes from the tallest item; only the slide axis differs.
            val itemHeight = placeables.maxOfOrNull { it.height } ?: 0
            val layoutHeight = itemHeight * 1
            layout(constraints.maxWidth, layoutHeight) {
                when (placeables.size) {
                    0 -> {}
                    1 -> {
                        // 一个时，不需要动画，直接显示一个
                        placeables.first().place(0, 0)
                    }

                    else -> {
                        placeables.getOrNull(index.intValue)?.also { current ->
                            val x = (current.width * progress.value).toInt()
                            current.place(x, 0)
                            placeables.getOrNull((index.intValue + 1) % items.size)?.also { next ->
                                val nextX = (next.width * (progress.value + 1)).toInt()
                                next.place(nextX, 0)
                            }
                        }
                    }
                }
            }
        }
    }
    Layout(
        content = { items.forEach { it.itemContent() } },
        modifier = modifier.clipToBounds(),
        measurePolicy = mp
    )
}
