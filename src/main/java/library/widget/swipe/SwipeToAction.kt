package library.widget.swipe

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Slides the content left to uncover a menu drawn behind it, with the open state owned by the
 * caller and reported back through onOpenChanged.
 */
@Composable
fun SwipeToAction(
    open: () -> Boolean,
    onOpenChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    backgroundContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Reading open() inside derivedStateOf lets snapshot state that open reads update openState,
    // and the gesture handler reads its current value at drag end.
    val openState by remember(open) { derivedStateOf { open() } }

    val scope = rememberCoroutineScope()

    // Both are written during measurement: max is the negative menu width and the fully open
    // offset, and threshold is the release point when closed.
    var max by rememberSaveable { mutableStateOf(0f) }
    var threshold by rememberSaveable { mutableStateOf(0f) }

    // The State object is kept rather than delegated, so the offset lambda and gesture callbacks
    // read its latest value when they run.
    val offset = rememberSaveable { mutableStateOf(0f) }

    val density = LocalDensity.current.density
    val measurePolicy = remember(max, threshold, density) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                // With fewer than two children nothing is placed and the layout takes the minimum
                // size.
                if (measurables.size < 2) return layout(constraints.minWidth, constraints.minHeight) {}
                // First child is the action menu revealed behind the content, second is the content itself
                val menu = measurables[0].measure(looseConstraints)
                val child = measurables[1].measure(looseConstraints)
                val menuWidth = menu.width
                max = -menuWidth.toFloat()
                // The threshold is whichever of half the menu width or 56dp is closer to zero: a
                // 200px menu at density 2.75 gives max(-100, -154) = -100.
                threshold = max(max / 2, -56 * density)
                // The size comes from the content alone, and the menu sits flush with its right
                // edge, hidden until the offset turns negative.
                return layout(child.width, child.height) {
                    menu.place(child.width - menu.width, 0)
                    child.place(0, 0)
                }
            }
        }
    }

    val pointerInputEventHandler: PointerInputEventHandler = remember(onOpenChanged, scope) {
        PointerInputEventHandler {
            detectHorizontalDragGestures(
                onDragEnd = {
                    // Decide whether the swipe ends in the open or closed position
                    val end = if (openState) {
                        // When open, max minus threshold mirrors the closing point: with max -200
                        // and threshold -100, releasing left of -100 stays open and anything else
                        // closes.
                        if (offset.value < (max - threshold)) true else false
                    } else {
                        if (offset.value < threshold) true else false
                    }
                    if (end != openState) onOpenChanged(end)
                    scope.launch {
                        animate(offset.value, if (end) max else 0f, animationSpec = spring(stiffness = 400f)) { n, _ ->
                            offset.value = n
                        }
                    }
                },
                onHorizontalDrag = { _, dragAmount ->
                    if (dragAmount < 0) {
                        // Dragging clamps the offset to the range from max to 0.
                        offset.value = if (offset.value + dragAmount < max) max else offset.value + dragAmount
                    } else {
                        offset.value = if (offset.value + dragAmount > 0f) 0f else offset.value + dragAmount
                    }
                }
            )
        }
    }

    Layout(
        content = {
            backgroundContent()
            Box(modifier = Modifier.offset { IntOffset(offset.value.toInt(), 0) }) {
                content()
            }
        },
        modifier = modifier.pointerInput(Unit, pointerInputEventHandler),
        measurePolicy = measurePolicy
    )

    // Restarting on max means a change in menu width moves the content to the new open position.
    LaunchedEffect(openState, max) {
        animate(offset.value, if (openState) max else 0f, animationSpec = spring(stiffness = 400f)) { n, _ ->
            offset.value = n
        }
    }
}
