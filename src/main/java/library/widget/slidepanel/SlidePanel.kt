/*
 * Lays out three stacked panels and slides the content panel vertically between a minimum offset
 * (the pinned panel's height) and a maximum offset (background height plus padding), keeping the
 * offset in SlidePanelState. Drags and flings from children arrive through a
 * NestedScrollConnection. That connection, like PanelScrollScope, moves the panel only through
 * handleUp and handleDown, which clamp to the bounds and report how much they used. Each layout
 * pass measures the pinned and background panels first, recomputes the bounds from them, clamps
 * the offset, then places all three panels. If snapping is on, a fling ends with an animation to
 * the nearer edge.
 */
package library.widget.slidepanel

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * A panel that slides a `content` panel up/down over a `background` panel,
 * below a `pinned` panel kept at the top.
 *
 * ```
 * ┌──────────────────┐
 * │   pinned panel   │ <-- pinned
 * ├──────────────────┤
 * │ background panel │ <-- background
 * ├──────────────────┤
 * │   content panel  │ <-- content
 * └──────────────────┘
 * ```
 */
@Composable
fun SlidePanel(
    state: SlidePanelState,
    modifier: Modifier = Modifier,
    offsetPadding: Dp = 0.dp,
    preHandleNestedScroll: Boolean = false,
    background: @Composable () -> Unit,
    pinned: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // onPostFling launches the snap animation in this composition-scoped scope, so the fling
    // callback returns without waiting for the animation.
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Padding is converted to whole pixels once per padding value; it is added to the background
    // height to form the maximum offset.
    val offsetPaddingPx = remember(offsetPadding) {
        with(density) { offsetPadding.roundToPx() }
    }

    // Read once per composition and used when placing the background panel.
    val backgroundMode = state.backgroundSlideMode
    val backgroundParallax = state.backgroundSlideParallaxFraction

    // These locals delegate to the state's properties, so the remembered connection below reads
    // and writes the state's current values rather than copies taken at remember time.
    var contentOffset by state::contentOffset
    var contentMinOffset by state::contentMinOffset
    var contentMaxOffset by state::contentMaxOffset
    val contentProgress by state::progress

    // Most recently measured background-panel height. The offset-init branch
    // keys off changes to this value; held in a remembered array, so a recomposition keeps it.
    val lastBackgroundHeight = remember { floatArrayOf(0f) }

    val nestedScrollDispatcher = remember { NestedScrollDispatcher() }
    val scrollScope = remember { PanelScrollScope(state) }
    val flingBehavior = ScrollableDefaults.flingBehavior()
    // The connection is rebuilt when any key changes, so a new flingBehavior or a change of
    // preHandleNestedScroll takes effect.
    val nestedScrollConnection = remember(
        state,
        preHandleNestedScroll,
        flingBehavior,
        scope,
    ) {
        object : NestedScrollConnection {
            // Moves the panel by a user drag and reports the part it consumed.
            private fun consumeUserInput(dy: Float): Offset = when {
                // The guard tests against 0, not the minimum, but handleUp still clamps: with min
                // 100, offset 150 and dy -80, the offset goes to 100, and -50 is reported consumed
                // while -30 is left for others.
                dy < 0 && contentOffset > 0 -> Offset(0f, handleUp(dy, state))
                dy > 0 && contentOffset < contentMaxOffset -> Offset(0f, handleDown(dy, state))
                else -> Offset.Zero
            }

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val dy = available.y
                return when (source) {
                    // Upward relocation deltas collapse the panel before the child sees them.
                    NestedScrollSource.Relocate -> if (dy < 0 && contentOffset > 0) {
                        Offset(0f, handleUp(dy, state))
                    } else {
                        Offset.Zero
                    }
                    // With pre-handling on, upward drags move the panel before the child list
                    // scrolls; downward drags go to the child first.
                    NestedScrollSource.UserInput -> if (preHandleNestedScroll) {
                        if (dy < 0) consumeUserInput(dy) else Offset.Zero
                    } else {
                        Offset.Zero
                    }
                    else -> Offset.Zero
                }
            }

            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                val dy = available.y
                return when (source) {
                    // Only the downward remainder the child left unused opens the panel.
                    NestedScrollSource.Relocate -> if (dy > 0 && contentOffset < contentMaxOffset) {
                        Offset(0f, handleDown(dy, state))
                    } else {
                        Offset.Zero
                    }
                    NestedScrollSource.UserInput -> if (preHandleNestedScroll) {
                        if (dy > 0) consumeUserInput(dy) else Offset.Zero
                    } else {
                        // Without pre-handling, the panel takes what the child left over in either
                        // direction.
                        consumeUserInput(dy)
                    }
                    else -> Offset.Zero
                }
            }

            override suspend fun onPreFling(available: Velocity): Velocity {
                val vy = available.y
                // performFling returns the velocity left over, so vy minus it is what the panel
                // used; in the other branch consumedY equals vy, so zero is reported consumed.
                val consumedY = if (vy < 0 && contentOffset > contentMinOffset) {
                    flingBehavior.run { scrollScope.performFling(vy) }
                } else {
                    vy
                }
                return Velocity(0f, vy - consumedY)
            }

            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                val vy = available.y
                // This mirrors onPreFling for downward velocity that the child did not use.
                val consumedY = if (vy > 0 && contentOffset < contentMaxOffset) {
                    flingBehavior.run { scrollScope.performFling(vy) }
                } else {
                    vy
                }
                // contentSnapEdge: animate to the nearer edge.
                if (state.contentSnapEdge) {
                    // The snap runs after every post-fling, whether or not the panel moved. With
                    // min 100 and max 500, the midpoint is 300, so an offset of 280 snaps to 100
                    // and 320 snaps to 500.
                    val target = if (contentOffset < contentMinOffset + (contentMaxOffset - contentMinOffset) / 2) {
                        contentMinOffset
                    } else {
                        contentMaxOffset
                    }
                    scope.launch {
                        animate(contentOffset, target) { v, _ -> contentOffset = v }
                    }
                }
                return Velocity(0f, vy - consumedY)
            }
        }
    }

    SubcomposeLayout(
        modifier = modifier
            .clipToBounds()
            .nestedScroll(nestedScrollConnection, nestedScrollDispatcher),
    ) { constraints ->
        val maxWidth = constraints.maxWidth
        val maxHeight = constraints.maxHeight

        // No minimum size so each panel reports its natural height.
        val loose = constraints.copy(minWidth = 0, minHeight = 0)

        // The pinned panel is measured first because its height sets the minimum offset and trims
        // the content panel's height.
        val pinnedPlaceable = subcompose(SLOT_PINNED, pinned)
            .firstOrNull()
            ?.measure(loose)
        val pinnedHeight = pinnedPlaceable?.height?.toFloat() ?: 0f

        val backgroundPlaceable = subcompose(SLOT_BACKGROUND, background)
            .firstOrNull()
            ?.measure(loose)
        val backgroundHeight = backgroundPlaceable?.height?.toFloat() ?: 0f

        // Re-initialize the resting offset on first layout, and again whenever
        // the background panel's height changes.
        if ((contentMinOffset == 0f && contentMaxOffset == 0f) || backgroundHeight != lastBackgroundHeight[0]) {
            // With padding 16 and background 300, an open panel starts at 316; a closed one starts
            // at the pinned height.
            contentOffset = if (state.contentDefaultOpen) {
                offsetPaddingPx + backgroundHeight
            } else {
                pinnedHeight
            }
        }
        // This is stored after the check, so the next pass compares against this pass's height.
        lastBackgroundHeight[0] = backgroundHeight

        // The bounds are recomputed on every pass, so the clamp below always uses the current
        // sizes.
        contentMinOffset = pinnedHeight
        contentMaxOffset = offsetPaddingPx + backgroundHeight

        // Clamp in case the offset bounds changed since the last layout.
        if (contentOffset < contentMinOffset) {
            contentOffset = contentMinOffset
        } else if (contentOffset > contentMaxOffset) {
            contentOffset = contentMaxOffset
        }

        // The content panel may be as tall as the space below the pinned panel, so at full
        // collapse it reaches the bottom; with a max height of 800 and pinned 100, it gets at most
        // 700.
        val contentConstraints = loose.copy(maxHeight = (maxHeight - pinnedHeight).toInt())
        val contentPlaceable = subcompose(SLOT_CONTENT, content)
            .firstOrNull()
            ?.measure(contentConstraints)

        layout(maxWidth, maxHeight) {
            when (backgroundMode) {
                0 -> {
                    // Parallax: the background follows the panel's progress by the given fraction.
                    val distance = backgroundHeight - contentMinOffset
                    // With min 100, background 400 and fraction 0.5, distance is 300: progress 0
                    // gives 250 and a top of -150, progress 1 gives 400 and a top of 0. With
                    // fraction 0, the top always stays at 0.
                    val offsetY = contentMinOffset +
                        (1f - backgroundParallax) * distance +
                        backgroundParallax * distance * contentProgress
                    backgroundPlaceable?.place(0, offsetY.toInt() - backgroundHeight.toInt())
                }
                1 -> {
                    // The background's bottom edge sticks to the content panel's top edge.
                    backgroundPlaceable?.place(0, (contentOffset - backgroundHeight).toInt())
                }
                else -> {
                    // Any other mode leaves the background fixed at the top.
                    backgroundPlaceable?.place(0, 0)
                }
            }
            // Placement order sets drawing order: background first, pinned over it, content last
            // and on top.
            pinnedPlaceable?.place(0, 0)
            contentPlaceable?.place(0, contentOffset.toInt())
        }
    }
}

// Returns the amount actually consumed, clamped to the remaining travel.
private fun handleUp(delta: Float, state: SlidePanelState): Float {
    val min = state.contentMinOffset
    // An offset already at or above the limit consumes nothing, and the fling scope sees it has
    // reached the edge.
    if (state.contentOffset <= min) return 0f
    val newOffset = state.contentOffset + delta
    return if (newOffset >= min) {
        state.contentOffset = newOffset
        delta
    } else {
        // With offset 150, min 100 and delta -80, the new offset of 70 overshoots, so the offset
        // stops at 100 and -50 is returned.
        val consumed = min - state.contentOffset
        state.contentOffset = min
        consumed
    }
}

/**
 * This mirrors handleUp for positive deltas: with offset 450, max 500 and delta 80, it moves to
 * 500 and returns 50.
 */
private fun handleDown(delta: Float, state: SlidePanelState): Float {
    val max = state.contentMaxOffset
    if (state.contentOffset >= max) return 0f
    val newOffset = state.contentOffset + delta
    return if (newOffset <= max) {
        state.contentOffset = newOffset
        delta
    } else {
        val consumed = max - state.contentOffset
        state.contentOffset = max
        consumed
    }
}

/**
 * Adapts panel movement to ScrollScope so a FlingBehavior can drive it; scrollBy returns the
 * pixels actually consumed, which drops below the request at either edge.
 */
private class PanelScrollScope(private val state: SlidePanelState) : ScrollScope {
    override fun scrollBy(pixels: Float): Float = when {
        pixels < 0 -> handleUp(pixels, state)
        pixels > 0 -> handleDown(pixels, state)
        else -> 0f
    }
}

/**
 * Each subcompose call needs its own key so that each panel keeps a separate composition between
 * passes.
 */
private const val SLOT_BACKGROUND = 0
private const val SLOT_PINNED = 1
private const val SLOT_CONTENT = 2
