/*
 * Lays out a main content slot with a left and a right drawer that slide over it, plus a dimming
 * scrim while either drawer is partly open. Each drawer's position is an offset held in
 * HomeDrawerLayoutState, from 0 (closed) up to that drawer's measured width (fully open). A
 * gesture modifier on the container starts a drag only from the screen edge of a closed drawer,
 * while each drawer's own horizontal drag detector moves it once it is on screen. On release, both
 * paths snap the drawer fully open or closed depending on whether its offset reached half its
 * width. Each measure pass writes the drawer widths back into the state, so clamping and snapping
 * use the widths from the last layout.
 */
package business.home.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun HomeDrawerLayout(
    state: HomeDrawerLayoutState,
    modifier: Modifier,
    leftDrawer: @Composable () -> Unit,
    rightDrawer: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // The edge grab strip is 16 dp converted to pixels; for example, a density of 2.75 gives a 44
    // px strip.
    val density = LocalDensity.current.density
    val edgePaddingPx = 16 * density
    val scope = rememberCoroutineScope()

    // The fraction open of the more-open drawer, from 0 to 1; for example, left 150 of 300 with
    // right closed gives 0.5. A max offset of 0 before the first measure yields 0 instead of
    // dividing by zero.
    val progress = remember {
        derivedStateOf {
            val leftProgress = if (state.leftMaxOffset > 0f) state.leftOffset / state.leftMaxOffset else 0f
            val rightProgress = if (state.rightMaxOffset > 0f) state.rightOffset / state.rightMaxOffset else 0f
            maxOf(leftProgress, rightProgress)
        }
    }

    // The scrim is composed only while some drawer is at least partly open.
    val scrimVisible = remember { derivedStateOf { progress.value > 0f } }
    // A fully closed drawer is drawn with alpha 0, and any non-zero offset shows it fully opaque.
    val leftVisible = remember { derivedStateOf { if (state.leftOffset == 0f) 0f else 1f } }
    val rightVisible = remember { derivedStateOf { if (state.rightOffset == 0f) 0f else 1f } }

    SubcomposeLayout(
        modifier.detectDrawerGesture(
            // Side 1 is the left drawer, side 2 the right one; null ignores the gesture.
            onStart = { pointerScope, x ->
                val containerWidth = pointerScope.size.width.toFloat()
                when {
                    // The left drawer is checked first. The right drawer can only start a gesture
                    // while the left drawer is locked. Only the edge strip of a closed drawer is a
                    // grab zone; an open drawer's own drag detector moves and snaps it.
                    !state.leftDrawerLocked && !state.leftOpen && x in 0f..edgePaddingPx -> 1
                    // The right drawer's grab strip is the last edgePaddingPx of the container
                    // width.
                    state.leftDrawerLocked && !state.rightDrawerLocked && !state.rightOpen &&
                            x in (containerWidth - edgePaddingPx)..containerWidth -> 2
                    else -> null
                }
            },
            onDrag = { side, dx ->
                when (side) {
                    // A rightward move (positive dx) opens the left drawer, and the sum is clamped
                    // to its width.
                    1 -> state.leftOffset = (state.leftOffset + dx).coerceIn(0f, state.leftMaxOffset)
                    // The right drawer opens as the finger moves left, so dx is subtracted; dx of
                    // -30 adds 30 to the offset.
                    2 -> state.rightOffset = (state.rightOffset - dx).coerceIn(0f, state.rightMaxOffset)
                }
            },
            onEnd = { side ->
                when (side) {
                    // The snap runs in a coroutine because the animation suspends. With a 300 px
                    // drawer the threshold is 150, so releasing at 160 sets leftOpen and animates
                    // to 300, while releasing at 140 animates back to 0.
                    1 -> scope.launch {
                        if (state.leftOffset >= state.leftThreshold) {
                            state.leftOpen = true
                            state.animateLeftDrawer(state.leftMaxOffset)
                        } else {
                            state.leftOpen = false
                            state.animateLeftDrawer(0f)
                        }
                    }
                    2 -> scope.launch {
                        if (state.rightOffset >= state.rightThreshold) {
                            state.rightOpen = true
                            state.animateRightDrawer(state.rightMaxOffset)
                        } else {
                            state.rightOpen = false
                            state.animateRightDrawer(0f)
                        }
                    }
                }
            },
        ),
    ) { constraints ->
        val containerWidth = constraints.maxWidth
        val containerHeight = constraints.maxHeight
        // Zero minimums let each child take its own size, so a drawer's measured width is its
        // content's width rather than the container's.
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        // Slot keys 0 to 3 keep content, scrim and the two drawers as separate subcompositions.
        val contentPlaceable = subcompose(0) { content() }.first().measure(looseConstraints)

        // When the scrim is hidden this slot emits nothing, so firstOrNull yields null and nothing
        // is placed.
        val scrimPlaceable = subcompose(1) {
            if (scrimVisible.value) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .alpha(progress.value)
                        .background(Color(0x80000000))
                        .pointerInput(null) {
                            // onPress fires on the initial press, so touching the scrim calls both
                            // close methods without waiting for a tap to finish.
                            detectTapGestures(
                                onPress = {
                                    state.closeLeftDrawer()
                                    state.closeRightDrawer()
                                }
                            )
                        }
                )
            }
        }.firstOrNull()?.measure(looseConstraints)

        val leftDrawerPlaceable = subcompose(2) {
            Box(
                Modifier
                    .alpha(leftVisible.value)
                    .pointerInput(null) {
                        // A drawer already on screen is dragged here, with the same clamp and
                        // half-width snap as the edge gesture.
                        detectHorizontalDragGestures(
                            onHorizontalDrag = { _, dx ->
                                state.leftOffset = (state.leftOffset + dx).coerceIn(0f, state.leftMaxOffset)
                            },
                            onDragEnd = {
                                scope.launch {
                                    if (state.leftOffset >= state.leftThreshold) {
                                        state.leftOpen = true
                                        state.animateLeftDrawer(state.leftMaxOffset)
                                    } else {
                                        state.leftOpen = false
                                        state.animateLeftDrawer(0f)
                                    }
                                }
                            },
                        )
                    }
            ) {
                leftDrawer()
            }
        }.first().measure(looseConstraints)
        val leftDrawerWidth = leftDrawerPlaceable.width.toFloat()
        // These are assigned on every measure pass, so a drawer whose width changes gets new
        // limits on the next layout.
        state.leftMaxOffset = leftDrawerWidth
        state.leftThreshold = leftDrawerWidth / 2f

        val rightDrawerPlaceable = subcompose(3) {
            Box(
                Modifier
                    .alpha(rightVisible.value)
                    .pointerInput(null) {
                        // The subtraction mirrors the right-drawer edge drag, so a leftward move
                        // opens this drawer further.
                        detectHorizontalDragGestures(
                            onHorizontalDrag = { _, dx ->
                                state.rightOffset = (state.rightOffset - dx).coerceIn(0f, state.rightMaxOffset)
                            },
                            onDragEnd = {
                                scope.launch {
                                    if (state.rightOffset >= state.rightThreshold) {
                                        state.rightOpen = true
                                        state.animateRightDrawer(state.rightMaxOffset)
                                    } else {
                                        state.rightOpen = false
                                        state.animateRightDrawer(0f)
                                    }
                                }
                            },
                        )
                    }
            ) {
                rightDrawer()
            }
        }.first().measure(looseConstraints)
        val rightDrawerWidth = rightDrawerPlaceable.width.toFloat()
        state.rightMaxOffset = rightDrawerWidth
        state.rightThreshold = rightDrawerWidth / 2f

        // Placement order sets the stacking: content at the bottom, then the scrim, then both
        // drawers on top.
        layout(containerWidth, containerHeight) {
            contentPlaceable.place(0, 0)
            scrimPlaceable?.place(0, 0)
            // The left drawer sits at offset minus width: for a 300 px drawer, offset 0 gives x =
            // -300 (off screen) and offset 300 gives x = 0.
            leftDrawerPlaceable.place((state.leftOffset - state.leftMaxOffset).roundToInt(), 0)
            // The right drawer's left edge is the container width minus its offset: width 1080
            // with offset 300 gives x = 780, and offset 0 puts it just past the right edge.
            rightDrawerPlaceable.place((containerWidth - state.rightOffset).roundToInt(), 0)
        }
    }
}

@Composable
fun rememberHomeDrawLayoutState(): HomeDrawerLayoutState {
    // The state is remembered through HomeDrawerLayoutState.Saver, so whatever that saver stores
    // is restored when saved instance state is restored.
    return rememberSaveable(saver = HomeDrawerLayoutState.Saver) { HomeDrawerLayoutState() }
}

/**
 * For each gesture, the first down goes to onStart, which picks a side or drops the gesture. That
 * one pointer is then followed, reporting horizontal deltas to onDrag, until it is no longer
 * pressed, and onEnd runs once.
 */
private fun Modifier.detectDrawerGesture(
    onStart: (AwaitPointerEventScope, Float) -> Int?,
    onDrag: (side: Int, dx: Float) -> Unit,
    onEnd: (side: Int) -> Unit,
) = pointerInput(null) {
    awaitEachGesture {
        val down = awaitFirstDown()
        // A null side leaves this gesture block, and awaitEachGesture waits until all pointers are
        // up before it looks for the next down.
        val side = onStart(this, down.position.x) ?: return@awaitEachGesture
        var active = true
        val pointerId = down.id
        while (active) {
            val event = awaitPointerEvent()
            // A null change means the tracked pointer was lifted or is missing from the event,
            // which ends the drag.
            val change = event.changes.firstOrNull { it.id == pointerId && it.pressed }
            if (change == null) {
                active = false
                onEnd(side)
            } else {
                // Consumed movement is still counted, so the drawer follows the finger even if
                // child content consumed the change; this handler itself consumes nothing.
                onDrag(side, change.positionChangeIgnoreConsumed().x)
            }
        }
    }
}
