/*
 * Coordinates nested scrolling between a scrollable polymer container and its top and bottom pull
 * indicators, and turns edge scrolls and indicator pulls into refresh or load requests by writing
 * status and trigger fields on PolymerState. While a finger drags and the status is idle,
 * onPreScroll first lets an already pulled indicator shrink back, and onPostScroll lets leftover
 * vertical drag pull an indicator out up to its maxOffset. On release, onPreFling either starts a
 * refresh or load from an indicator past its threshold or animates it back to zero. Separately,
 * the scrolling setter fires scroll-triggered actions for edges that can no longer scroll once
 * scrolling stops. The canScroll flags, empty and scrolling are read but never assigned in this
 * file, so whoever holds the connection must keep them current.
 */
package library.polymer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Adds the flags the coordinator reads to the nested-scroll callbacks: whether the container is
 * scrolling or being dragged, whether it is empty, and which of the four directions can still
 * scroll.
 */
interface PolymerNestedConnection : NestedScrollConnection {

    var scrolling: Boolean
    var dragging: Boolean
    var empty: Boolean
    var canScrollTop: Boolean
    var canScrollBottom: Boolean
    var canScrollLeft: Boolean
    var canScrollRight: Boolean

}

/**
 * 多边形控件嵌套滑动协调器
 */
@Composable
fun rememberPolymerNestedConnection(
    state: PolymerState,
    topIndicatorState: IndicatorState,
    bottomIndicatorState: IndicatorState,
    coroutineScope: CoroutineScope
): PolymerNestedConnection = remember {
    // remember has no keys, so this object is built once per call site and keeps the state,
    // indicator states and scope from the first composition; different arguments passed later
    // never reach it.
    object : PolymerNestedConnection {

        /**
         * 多边形容器上下左右4个方向是否可以滑动
         * 初始状态为false，停止滑动多边形容器时，对不可再滑动的方向自动触发对应的滑动加载/刷新事件
         */
        override var canScrollLeft: Boolean = false
        override var canScrollTop: Boolean = false
        override var canScrollRight: Boolean = false
        override var canScrollBottom: Boolean = false

        /**
         * 标识列表是否为空
         */
        override var empty: Boolean = true

        /**
         * 标识是否是手指拖动容器滑动，只有手指拖动时，才有下拉刷新/上拉加载的效果
         */
        override var dragging: Boolean = false

        /**
         * 标识多边形组件是否正在滑动，由滑动变为停止时触发加载更多列表项或刷新事件
         */
        override var scrolling: Boolean = false
            set(value) {
                // Reading field before overwriting it is what exposes the moving-to-stopped
                // transition; assigning false while already stopped fires nothing, and an empty
                // list never triggers an edge action.
                val oldScrolling = field
                field = value
                // 列表不为空 && 列表上次在滑动 && 列表当前停止滑动 === 触发加载事件
                if (!empty && oldScrolling && !value) {
                    // 到达某个边缘后，按该方向的配置触发刷新(1)或加载(2)
                    when {
                        // Each edge is checked in its own when, but an edge only fires while the
                        // status is idle, so the first one that succeeds sets status and the triggered
                        // direction. Directions are left 1, top 2, right 3, bottom 4; action 1
                        // refreshes, 2 loads, anything else does nothing.
                        !canScrollLeft -> {
                            when (state.scrollLeftAction) {
                                PolymerState.ACTION_REFRESH -> {
                                    ensureScrollRefresh(state, PolymerState.DIRECTION_LEFT)
                                }

                                PolymerState.ACTION_LOAD -> {
                                    ensureScrollLoad(state, PolymerState.DIRECTION_LEFT)
                                }
                            }
                        }
                    }
                    when {
                        !canScrollTop -> {
                            when (state.scrollTopAction) {
                                PolymerState.ACTION_REFRESH -> {
                                    ensureScrollRefresh(state, PolymerState.DIRECTION_TOP)
                                }

                                PolymerState.ACTION_LOAD -> {
                                    ensureScrollLoad(state, PolymerState.DIRECTION_TOP)
                                }
                            }
                        }
                    }
                    when {
                        !canScrollRight -> {
                            when (state.scrollRightAction) {
                                PolymerState.ACTION_REFRESH -> {
                                    ensureScrollRefresh(state, PolymerState.DIRECTION_RIGHT)
                                }

                                PolymerState.ACTION_LOAD -> {
                                    ensureScrollLoad(state, PolymerState.DIRECTION_RIGHT)
                                }
                            }
                        }
                    }
                    when {
                        // Example: the list stops at its bottom edge with canScrollBottom false
                        // and scrollBottomAction set to load; ensureScrollLoad moves the status to
                        // loading only if loading is enabled, more can be loaded and the scroll
                        // bit is set.
                        !canScrollBottom -> {
                            when (state.scrollBottomAction) {
                                PolymerState.ACTION_REFRESH -> {
                                    ensureScrollRefresh(state, PolymerState.DIRECTION_BOTTOM)
                                }

                                PolymerState.ACTION_LOAD -> {
                                    ensureScrollLoad(state, PolymerState.DIRECTION_BOTTOM)
                                }
                            }
                        }
                    }
                }
            }

        override suspend fun onPreFling(available: Velocity): Velocity {
            // A fling ends the finger drag, so dragging is cleared first; the auto-scroll flag is
            // recomputed on every fling, whatever the status.
            dragging = false
            // 多边形容器是否应该自己滚到最后一个列表项
            // 当配置为保持滚动到最后且已无法继续向下滚动时，才会自动滚动
            state.shouldAutoScrollToLast =
                state.keepScrollToLast && !canScrollBottom
            // 多边形容器处于非空闲状态
            if (state.status != PolymerState.STATUS_IDLE) {
                // While a refresh or load runs, indicators stay where they are and no action
                // starts; the default onPreFling consumes no velocity.
                return super.onPreFling(available)
            }
            // Each indicator is resolved on its own: past its threshold it tries its action,
            // pulled less than that it is hidden, and at zero nothing happens.
            val topIndicatorOffset = topIndicatorState.offset
            val bottomIndicatorOffset = bottomIndicatorState.offset
            if (state.topIndicatorEnabled) {
                // Example: threshold 60, top offset 75, dragTopAction refresh: if drag refresh is
                // allowed, status becomes refreshing and the indicator stays at 75; otherwise it
                // animates back to 0. At offset 40 it is simply hidden.
                if (topIndicatorOffset >= topIndicatorState.thresholdOffset) {
                    // 顶部指示器偏移量大于了触发偏移量阈值
                    val hide = when (state.dragTopAction) {
                        // 由处于下拉刷新位置的指示器触发刷新或加载是否成功决定是否要隐藏指示器
                        PolymerState.ACTION_REFRESH -> !ensureDragRefresh(state, PolymerState.DIRECTION_TOP)
                        // The drag ensure functions do not check status themselves; they rely on
                        // the idle check made above.
                        PolymerState.ACTION_LOAD -> !ensureDragLoad(state, PolymerState.DIRECTION_TOP)
                        else -> true
                    }
                    if (hide) {
                        // 未触发刷新或加载事件，隐藏下拉刷新指示器
                        hideIndicator(topIndicatorState)
                    }
                } else if (topIndicatorOffset > 0) {
                    // 顶部偏移量小于阈值但大于0，此时直接隐藏指示器
                    hideIndicator(topIndicatorState)
                }
            }
            // The bottom indicator follows the same rules; its offset is kept positive while
            // pulled up.
            if (state.bottomIndicatorEnabled) {
                if (bottomIndicatorOffset >= bottomIndicatorState.thresholdOffset) {
                    // 底部指示器偏移量大于了触发偏移量阈值
                    val hide = when (state.dragBottomAction) {
                        // 由处于上拉位置的指示器触发刷新或加载是否成功决定是否要隐藏指示器
                        PolymerState.ACTION_REFRESH -> !ensureDragRefresh(state, PolymerState.DIRECTION_BOTTOM)
                        PolymerState.ACTION_LOAD -> !ensureDragLoad(state, PolymerState.DIRECTION_BOTTOM)
                        else -> true
                    }
                    if (hide) {
                        // 未触发刷新或加载事件，隐藏指示器
                        hideIndicator(bottomIndicatorState)
                    }
                } else if (bottomIndicatorOffset > 0) {
                    // 底部偏移量小于阈值但大于0，此时直接隐藏指示器
                    hideIndicator(bottomIndicatorState)
                }
            }
            return super.onPreFling(available)
        }

        /**
         * 隐藏指示器
         */
        private fun hideIndicator(indicatorState: IndicatorState) {
            // The animation runs in the given scope, so onPreFling returns before the offset
            // reaches zero.
            coroutineScope.launch {
                // Starts from the current offset and writes each animated value back to the
                // indicator state until it reaches 0.
                animate(
                    initialValue = indicatorState.offset,
                    targetValue = 0f,
                    animationSpec = tween(easing = LinearEasing)
                ) { value, _ ->
                    indicatorState.offset = value
                }
            }
        }

        /**
         * Starts a refresh from a released indicator only if refresh is enabled and
         * refreshTriggerSource has every bit of the drag flag; on success it records drag as the
         * source and the direction, and returns true so the caller keeps the indicator shown.
         */
        private fun ensureDragRefresh(state: PolymerState, direction: Int): Boolean {
            return if (state.refreshEnabled && (state.refreshTriggerSource and PolymerState.TRIGGER_DRAG) == PolymerState.TRIGGER_DRAG) {
                state.refreshTriggeredBy = PolymerState.TRIGGER_DRAG
                state.refreshTriggeredDirection = direction
                state.status = PolymerState.STATUS_REFRESHING
                true
            } else {
                false
            }
        }

        /**
         * Like ensureDragRefresh but also needs canLoadMore, so a list with nothing more to load
         * gets its indicator hidden instead of a load.
         */
        private fun ensureDragLoad(state: PolymerState, direction: Int): Boolean {
            return if (state.loadEnabled && state.canLoadMore && (state.loadTriggerSource and PolymerState.TRIGGER_DRAG) == PolymerState.TRIGGER_DRAG) {
                state.loadTriggeredBy = PolymerState.TRIGGER_DRAG
                state.loadTriggeredDirection = direction
                state.status = PolymerState.STATUS_LOADING
                true
            } else {
                false
            }
        }


        /**
         * The scroll variants test the scroll bit of the trigger source rather than the drag bit,
         * and carry their own idle check because the setter may call several of them in one stop.
         */
        private fun ensureScrollRefresh(state: PolymerState, direction: Int): Boolean {
            return if (state.status == PolymerState.STATUS_IDLE && state.refreshEnabled && (state.refreshTriggerSource and PolymerState.TRIGGER_SCROLL) == PolymerState.TRIGGER_SCROLL) {
                state.refreshTriggeredBy = PolymerState.TRIGGER_SCROLL
                state.refreshTriggeredDirection = direction
                state.status = PolymerState.STATUS_REFRESHING
                true
            } else {
                false
            }
        }

        /**
         * Same conditions as ensureDragLoad but with the scroll bit and the idle check; the setter
         * ignores the returned value.
         */
        private fun ensureScrollLoad(state: PolymerState, direction: Int): Boolean {
            return if (state.status == PolymerState.STATUS_IDLE && state.loadEnabled && state.canLoadMore && (state.loadTriggerSource and PolymerState.TRIGGER_SCROLL) == PolymerState.TRIGGER_SCROLL) {
                state.loadTriggeredBy = PolymerState.TRIGGER_SCROLL
                state.loadTriggeredDirection = direction
                state.status = PolymerState.STATUS_LOADING
                true
            } else {
                false
            }
        }

        /**
         * Runs before the container scrolls, so a pulled indicator takes back the drag first; only
         * y is considered and x is never consumed.
         */
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // Non-drag deltas such as fling momentum are left entirely to the container.
            if (source != NestedScrollSource.Drag) return Offset.Zero
            // dragging is set before the status check, so it is true during any finger drag even
            // while a refresh or load runs.
            dragging = true
            // While busy, drags neither shrink nor grow the indicators.
            if (state.status != PolymerState.STATUS_IDLE) return Offset.Zero
            val offset = available.y
            when {
                offset > 0 -> {
                    // 手指按住多边形容器往下滑
                    // 由底部指示器先消耗偏移量
                    val indicatorOffset = bottomIndicatorState.offset
                    if (indicatorOffset > 0) {
                        // 指示器已开始偏移
                        return when {
                            // Example: bottom offset 30, finger moves down 10: offset becomes 20
                            // and all 10 is consumed; with a move of 50 the offset drops to 0 and
                            // only 30 is consumed, leaving 20 for the container.
                            indicatorOffset >= offset -> {
                                bottomIndicatorState.offset = bottomIndicatorState.offset - offset
                                Offset(x = 0f, y = offset)
                            }
                            else -> {
                                bottomIndicatorState.offset = 0f
                                Offset(x = 0f, y = indicatorOffset)
                            }
                        }
                    }
                }
                offset < 0 -> {
                    // 手指放在多边形容器上往上滑
                    // 由顶部指示器先消耗偏移量
                    val indicatorOffset = topIndicatorState.offset
                    if (indicatorOffset > 0) {
                        // 指示器已开始偏移
                        return when {
                            // offset is negative here, so -offset is the size of the move.
                            // Example: top offset 30 and a move of -10 gives 20 with -10 consumed;
                            // a move of -50 gives 0 with -30 consumed.
                            indicatorOffset >= -offset -> {
                                topIndicatorState.offset = indicatorOffset + offset
                                Offset(x = 0f, y = offset)
                            }
                            else -> {
                                topIndicatorState.offset = 0f
                                Offset(x = 0f, y = -indicatorOffset)
                            }
                        }
                    }
                }
            }
            // When no indicator is pulled, nothing is consumed and the container scrolls normally.
            return Offset.Zero
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            val offset = available.y
            // available holds the part of the drag the container did not consume, and only that
            // leftover can pull an indicator out.
            if (source != NestedScrollSource.Drag) return Offset.Zero
            if (state.status != PolymerState.STATUS_IDLE) return Offset.Zero
            // An indicator grows only when its configured action could actually start, so disabled
            // refresh or a list with no more to load gives no pull effect.
            val enableRefresh =
                state.refreshEnabled && (state.refreshTriggerSource and PolymerState.TRIGGER_DRAG) == PolymerState.TRIGGER_DRAG
            val enableLoad =
                state.loadEnabled && state.canLoadMore && (state.loadTriggerSource and PolymerState.TRIGGER_DRAG) == PolymerState.TRIGGER_DRAG
            when {
                offset > 0 -> {
                    // 手指在多边形容器上往下滑
                    // 由下拉刷新、加载指示器消耗偏移量
                    val triggerCondition =
                        (state.dragTopAction == PolymerState.ACTION_REFRESH && enableRefresh) || (state.dragTopAction == PolymerState.ACTION_LOAD && enableLoad)
                    if (state.topIndicatorEnabled && triggerCondition) {
                        val indicatorOffset = topIndicatorState.offset
                        val indicatorMaxOffset = topIndicatorState.maxOffset
                        // At or above maxOffset the indicator consumes nothing more and the rest
                        // passes on unconsumed.
                        if (indicatorOffset >= 0f && indicatorOffset < indicatorMaxOffset) {
                            // 指示器在有效范围内 能够消耗偏移量
                            val avail = indicatorMaxOffset - indicatorOffset
                            return when {
                                // Example: maxOffset 100, offset 80, move 30: avail is 20, so the
                                // offset is clamped at 100 and only 20 is consumed; a move of 15
                                // would give 95 and consume all 15.
                                avail >= offset -> {
                                    topIndicatorState.offset = topIndicatorState.offset + offset
                                    Offset(x = 0f, y = offset)
                                }
                                else -> {
                                    topIndicatorState.offset = indicatorMaxOffset
                                    Offset(x = 0f, y = avail)
                                }
                            }
                        }
                    }
                }
                offset < 0 -> {
                    // 手指在多边形容器上往上滑
                    // 由上拉刷新、加载指示器消耗偏移量
                    val triggerCondition =
                        (state.dragBottomAction == PolymerState.ACTION_REFRESH && enableRefresh) || (state.dragBottomAction == PolymerState.ACTION_LOAD && enableLoad)
                    if (state.bottomIndicatorEnabled && triggerCondition) {
                        val indicatorOffset = bottomIndicatorState.offset
                        val indicatorMaxOffset = bottomIndicatorState.maxOffset
                        if (indicatorOffset >= 0f && indicatorOffset < indicatorMaxOffset) {
                            // 指示器在有效范围内
                            val avail = indicatorMaxOffset - indicatorOffset
                            return when {
                                // Subtracting the negative offset grows the bottom indicator.
                                // Example: maxOffset 100, offset 90, move -25: avail 10 is less
                                // than 25, so the offset becomes 100 and -10 is consumed.
                                avail >= -offset -> {
                                    bottomIndicatorState.offset = bottomIndicatorState.offset - offset
                                    Offset(x = 0f, y = offset)
                                }
                                else -> {
                                    bottomIndicatorState.offset = indicatorMaxOffset
                                    Offset(x = 0f, y = -avail)
                                }
                            }
                        }
                    }
                }
            }
            // Outside these cases nothing is consumed, horizontal deltas included.
            return Offset.Zero
        }
    }
}
