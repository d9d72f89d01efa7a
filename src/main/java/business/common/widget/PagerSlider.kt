/*
 * Lays out a horizontal pager whose pages sit side by side and shift by a shared scroll offset
 * held in PagerSliderState. Each measure pass records every page's size in the state, then centers
 * each page and offsets later pages by the widths and spacing of those before them. Drags change
 * that scroll directly, and drag end or cancel hands off to the state's onDragEnd with a
 * composition-scoped coroutine scope.
 */
package business.common.widget

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun PagerSlider(
    state: PagerSliderState,
    modifier: Modifier = Modifier,
    pageSpacing: Dp = 0.dp,
    content: @Composable (Int) -> Unit
) {
    val pageSpacingPx = with(LocalDensity.current) { pageSpacing.toPx() }
    // Written on every composition, so the state always holds the current spacing in pixels.
    state.pageSpacingPx = pageSpacingPx
    val scope = rememberCoroutineScope()
    // The remembered measure policy and the pointer block are rebuilt together only when the page
    // spacing changes, so both keep reading and writing the same captured locals.
    var maxWidth = remember { 0f }
    var drag = remember { 0f }
    val measurePolicy = remember(pageSpacingPx) {
        MeasurePolicy { measurables, constraints: Constraints ->
            val height = constraints.maxHeight
            val width = constraints.maxWidth

            maxWidth = width.toFloat()

            // Pages may be narrower or shorter than the layout, but never wider than it.
            val pageConstraints = constraints.copy(minWidth = 0, maxWidth = width, minHeight = 0)

            val placeables = ArrayList<Placeable>(measurables.size)

            // Cleared first so each entry's index matches its page index for this pass.
            state.pageSizes.clear()
            measurables.forEach {
                val placeable = it.measure(constraints = pageConstraints)
                placeables.add(placeable)
                state.pageSizes.add(IntSize(placeable.width, placeable.height))
            }

            layout(width, height) {
                val w = width / 2
                val h = height / 2

                // Scroll to the initial page on the first layout
                if (state.scroll == 0f) {
                    if (state.currentPage > 0 && !state.settling) {
                        state.scroll += state.sumPageWidth(state.currentPage)
                    }
                }

                var scroll = state.scroll
                placeables.forEach { placeable ->
                    val pw = placeable.width
                    val ph = placeable.height
                    // Example: width 1000, 800-wide pages, spacing 20, scroll 0: page 0 lands at
                    // x=100, page 1 at 920 (placed), and page 2 at 1740 (skipped as off-screen).
                    val x = (w - (pw / 2) - scroll).roundToInt()
                    if (x < -pw || x > width) {
                        // no load
                    } else {
                        placeable.place(x, h - (ph / 2))
                    }
                    // Carries the running offset to the next page's position.
                    scroll -= pw + pageSpacingPx
                }
            }
        }
    }

    Layout(
        content = {
            repeat(state.pageCount) { index ->
                content.invoke(index)
            }
        },
        modifier = modifier
            .pointerInput(pageSpacingPx) {
                detectHorizontalDragGestures(
                    onDragStart = {
                        drag = 0f
                    },
                    onDragEnd = { state.onDragEnd(scope) },
                    onDragCancel = { state.onDragEnd(scope) },
                    onHorizontalDrag = { _, dragAmount ->
                        drag += dragAmount
                        val threshold = maxWidth
                        if (abs(drag) > threshold) {
                            // Once the gesture's total drag passes the layout width, later
                            // movement no longer changes the scroll.
                            return@detectHorizontalDragGestures
                        }
                        state.scroll -= dragAmount
                    }
                )
            },
        measurePolicy = measurePolicy
    )
}

@Composable
fun rememberPagerSliderState(
    initialPage: Int = 0,
    pageCount: () -> Int
): PagerSliderState {
    val state = rememberSaveable(saver = PagerSliderState.Saver) {
        PagerSliderState(initialPage, pageCount)
    }
    // Refreshed on every recomposition, so a restored state still uses the caller's latest page
    // count.
    state.pageCountState.value = pageCount
    return state
}
