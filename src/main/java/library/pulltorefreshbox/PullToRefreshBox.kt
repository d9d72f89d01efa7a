/*
 * Implements a pull-to-refresh container that turns vertical nested scrolling into a pull offset
 * stored in a PullToRefreshBoxState, then animates that offset and runs a suspend refresh
 * callback. A NestedScrollConnection feeds upward drags to handleUp and downward drags to
 * handleDown. Drags the box does not handle go to the parent through its own dispatcher. Releasing
 * at or past the threshold sets isRefreshing, which the OnLaunchFlow block turns into a hold-open
 * animation, the onRefresh call and a collapse. Threshold and maximum offsets are derived from the
 * measured indicator height, so the indicator must lay out with a non-zero height before any pull
 * can move.
 */
package library.pulltorefreshbox

import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.OnLaunchFlow

/**
 * The content and the indicator are drawn in one clipped Box, so an indicator shifted above the
 * top edge is hidden until the pull brings it down.
 */
@Composable
fun PullToRefreshBox(
    state: PullToRefreshBoxState,
    modifier: Modifier = Modifier,
    indicator: @Composable (PullToRefreshBoxState) -> Unit = {
        Indicator(state = state)
    },
    onRefresh: suspend () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // Owns the spring-back, hold-open and collapse animations and the refresh job; they end when
    // this composable leaves the composition.
    val coroutineScore = rememberCoroutineScope()
    // Passed to nestedScroll together with the connection, so the drags this box does not handle
    // can still be offered to the parent.
    val dispatcher = remember {
        NestedScrollDispatcher()
    }

    // Rebuilt only when one of these three keys changes; the methods inside read the current state
    // values on every call anyway.
    val connection =
        remember(
            state.enabled,
            state.isRefreshing,
            state.decayScale
        ) {
            object : NestedScrollConnection {
                override fun onPreScroll(
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    // Only user-driven drags are handled here; fling-driven scrolls return zero
                    // and leave the offset untouched.
                    if (source != NestedScrollSource.UserInput) return Offset.Zero

                    // Once the pull is open (offset > 0), the box takes the drag before the child
                    // does, so pushing up first collapses the pull before the list scrolls.
                    return if (state.enabled
                        && !state.isRefreshing
                        && state.offset > 0
                    ) {
                        when {
                            available.y < 0 -> handleUp(
                                state = state,
                                dy = available.y
                            )

                            available.y > 0 -> handleDown(
                                state = state,
                                dy = available.y
                            )

                            else -> Offset.Zero
                        }
                    } else {
                        // 위임
                        dispatcher.dispatchPreScroll(
                            available,
                            NestedScrollSource.Relocate
                        )
                    }
                }

                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    if (source != NestedScrollSource.UserInput) return Offset.Zero
                    // The parent sees the leftover first; only what it leaves unconsumed can open
                    // the pull.
                    val offsetConsumed =
                        dispatcher.dispatchPostScroll(consumed, available, NestedScrollSource.Relocate)
                    val offsetUnconsumed = available.y - offsetConsumed.y

                    // Because pre-scroll ignores offset 0, a pull always starts here, from a
                    // downward drag the child could not consume, for example a list already at its
                    // top.
                    return if (state.enabled
                        && !state.isRefreshing
                        && offsetUnconsumed > 0
                    ) {
                        offsetConsumed + handleDown(
                            state = state,
                            dy = offsetUnconsumed
                        )
                    } else {
                        offsetConsumed
                    }
                }

                /**
                 * Settles the pull on release; returning zero leaves the whole velocity for the
                 * child and parent to fling with.
                 */
                override suspend fun onPreFling(available: Velocity): Velocity {
                    if (!state.enabled || state.isRefreshing) {
                        return Velocity.Zero
                    }

                    val offsetThreshold = state.thresholdOffset
                    val offsetMax = state.maxOffset

                    // Same guard as handleDown; before the indicator is measured both offsets are
                    // 0, so a release does nothing.
                    if (offsetThreshold <= 0f
                        || offsetMax <= 0f
                        || offsetThreshold > offsetMax
                    ) {
                        return Velocity.Zero
                    }

                    // Reads inside this block are not tracked, so checking the offset does not
                    // subscribe the caller to offset changes.
                    Snapshot.withoutReadObservation {
                        if (state.offset >= offsetThreshold) {
                            state.isRefreshing = true
                            return@withoutReadObservation
                        }

                        // below the threshold the pull springs back
                        coroutineScore.launch {
                            animate(initialValue = state.offset, targetValue = 0f) { value, _ ->
                                state.offset = value
                            }
                        }
                    }

                    return Velocity.Zero
                }

                override suspend fun onPostFling(
                    consumed: Velocity,
                    available: Velocity
                ): Velocity {
                    // The default implementation consumes nothing and returns zero.
                    return super.onPostFling(consumed, available)
                }
            }
        }

    // Holds the current refresh or collapse job so that the next delivered value can cancel it
    // first.
    val refreshJob = remember {
        mutableStateOf<Job?>(null)
    }

    // The block receives the value of enabled && isRefreshing; a false value skips the refresh and
    // only runs the collapse.
    OnLaunchFlow(
        key = null,
        emitter = { state.enabled && state.isRefreshing }
    ) { isRefreshing ->
        // state 변화 체크 이전 이전 job cancellable
        refreshJob.value?.cancel()
        refreshJob.value = coroutineScore.launch {
            // isRefreshing 갱신 전 indicator 위로 보내야함.
            if (isRefreshing) {
                // Joined, so the collapse below waits for both the hold-open animation and
                // onRefresh to finish.
                launch {
                    // Moves the offset to the threshold, up or down, while onRefresh runs
                    // alongside it.
                    val job = async {
                        animate(
                            initialValue = state.offset,
                            targetValue = state.thresholdOffset
                        ) { value, _ ->
                            state.offset = value
                        }
                    }

                    // onRefresh starts 300 ms after the hold-open animation begins.
                    delay(300)
                    try {
                        onRefresh()
                    } catch (e: Exception) {
                        // A failing refresh is only printed, so the collapse and the reset of
                        // isRefreshing still run.
                        e.printStackTrace()
                    }

                    job.await()
                }.join()
            }

            animate(
                initialValue = state.offset,
                targetValue = 0f
            ) { value, _ ->
                state.offset = value
            }

            // Set only after the collapse ends, so the spinner stays shown during the whole
            // animation.
            state.isRefreshing = false
        }
    }

    Box(
        modifier = modifier
            .clipToBounds()
            .nestedScroll(
                connection = connection,
                dispatcher = dispatcher
            )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer() {
                    // content follows the pull only in content pull mode 1
                    translationY = when (state.contentPullMode) {
                        1 -> state.offset

                        else -> 0f
                    }
                }
        ) {
            content()
        }

        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .onSizeChanged { indicatorSize ->
                    val indicatorSizeFloat = indicatorSize.height.toFloat()
                    // Example: a 96 px indicator with the default scales gives threshold 192 px
                    // and max 384 px.
                    state.thresholdOffset = indicatorSizeFloat * state.thresholdOffsetScale
                    state.maxOffset = indicatorSizeFloat * state.maxOffsetScale
                }
                .graphicsLayer {
                    // indicator pull mode 0 keeps the indicator in place
                    translationY = when (state.indicatorPullMode) {
                        // With the else branch and a 96 px indicator, offset 0 places it fully
                        // above the top, offset 96 brings it just into view, and the 192 px
                        // threshold shows it one height below the top.
                        0 -> 0f
                        else -> state.offset - size.height
                    }
                }
        ) {
            indicator(state)
        }
    }
}

@Composable
fun Indicator(
    state: PullToRefreshBoxState,
    modifier: Modifier = Modifier
) {
    // Wrapped in derivedStateOf, so this composable recomposes only when the progress value itself
    // changes.
    val viewport by remember { derivedStateOf { state.progress } }
    if (state.isRefreshing) {
        CircularProgressIndicator(
            modifier = modifier
                .shadow(4.dp, CircleShape)
                .size(48.dp)
                .background(Color.White, CircleShape)
                .padding(12.dp)
        )
    } else if (viewport > 0f) {
        CircularProgressIndicator(
            progress = { viewport },
            modifier = modifier
                .shadow(4.dp, CircleShape)
                .size(48.dp)
                .background(Color.White, CircleShape)
                .padding(12.dp)
        )
    } else {
        // An empty 48 dp placeholder keeps the indicator height non-zero; with zero height,
        // onSizeChanged would set both offsets to 0 and handleDown would reject every pull.
        Box(modifier = modifier.size(48.dp))
    }
}

/**
 * The initial values are used only when the state is first created; after that, rememberSaveable
 * restores the state through PullToRefreshBoxState.Saver.
 */
@Composable
fun rememberPullToRefreshBoxState(
    initialEnabled: Boolean = true,
    initialIndicatorPullMode: Int = 1,
    initialContentPullMode: Int = 0,
    initialThresholdOffsetScale: Float = 2f,
    initialMaxOffsetScale: Float = 4f,
    initialDecayScale: Float = 0.2f,
    initialRefreshing: Boolean = false
): PullToRefreshBoxState =
    rememberSaveable(
        saver = PullToRefreshBoxState.Saver
    ) {
        PullToRefreshBoxState(
            initialEnabled = initialEnabled,
            initialIndicatorPullMode = initialIndicatorPullMode,
            initialContentPullMode = initialContentPullMode,
            initialThresholdOffsetScale = initialThresholdOffsetScale,
            initialMaxOffsetScale = initialMaxOffsetScale,
            initialDecayScale = initialDecayScale,
            initialRefreshing = initialRefreshing
        )
    }

/* private source */

private fun handleUp(
    state: PullToRefreshBoxState,
    dy: Float
): Offset {
    // dy is negative here. Example: offset 30 and dy -50 give -20, so the offset clamps to 0, only
    // -30 is reported as consumed, and the remaining -20 is left to the child.
    val offset = state.offset
    val offsetBefore = offset + dy
    // 내리기 제한
    return if (offsetBefore < 0f) {
        val offsetRemain = Offset(0f, -offset)

        state.offset = 0f
        // remain
        offsetRemain
    } else {
        // set
        state.offset = offsetBefore
        // consuming
        Offset(0f, dy)
    }
}

/**
 * Moves the offset down at full rate up to the threshold, then at a rate that falls linearly
 * toward decayScale as the offset nears the maximum.
 */
private fun handleDown(
    state: PullToRefreshBoxState,
    dy: Float
): Offset {
    val offset = state.offset
    val offsetThreshold = state.thresholdOffset
    val offsetMax = state.maxOffset
    val decayScale = state.decayScale
    val maxDecayScale = 1f
    val minDecayScale: Float = 1f - decayScale

    // The drag is rejected until the indicator has been measured and while the threshold scale
    // exceeds the max scale.
    if (offsetThreshold <= 0f
        || offsetMax <= 0
        || offsetThreshold > offsetMax
    ) return Offset.Zero

    val divZero = offset < offsetThreshold

    // Past the threshold the rate is (1 - decayScale)(1 - t) + decayScale, where t is the fraction
    // of the way from threshold to max. Example: threshold 100, max 200, decay 0.2 and offset 150
    // give t 0.5 and rate 0.6, so dy 10 moves the offset to 156.
    val offsetBefore =
        offset + (dy * (when {
            divZero -> maxDecayScale
            else -> ((offset - offsetThreshold) / (offsetMax - offsetThreshold))
                .let {
                    minDecayScale - (it * minDecayScale)
                } + decayScale
        }))

    // 내리기 제한
    return if (offsetBefore > offsetMax) {
        // Example: offset 195 and dy 30 at rate 0.24 reach 202.2, so the offset clamps to 200 and
        // 5 is reported as consumed.
        val offsetRemain = Offset(0f, offsetMax - offset)

        state.offset = offsetMax
        // remain
        offsetRemain
    } else {
        // set
        state.offset = offsetBefore
        // consuming
        Offset(0f, dy)
    }
}
