/*
 * Holds the refresh and load status, paging, trigger records, per-edge drag and scroll actions and
 * display flags for a list with pull to refresh and load more. rememberPolymerState builds one,
 * runs fillAction on it, and keeps it across recreation through Saver. Most properties are backed
 * by Compose mutable state, so composables that read them recompose on change; page, pageToken,
 * canLoadMore and the trigger fields are plain vars and do not. The scroller is assigned from
 * inside the module, and until then the scroll methods do nothing. Configuration methods return
 * this so they can be chained inside fillAction.
 */
package library.polymer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberPolymerState(
    refreshEnabled: Boolean = true,
    loadEnabled: Boolean = true,
    fillAction: PolymerState.() -> Unit = {},
): PolymerState {
    // The builder function is remembered against the two flags and fillAction, but
    // rememberSaveable below gets no inputs, so it only calls this function when it holds no
    // remembered or restored value.
    val init = remember(refreshEnabled, loadEnabled, fillAction) {
        fun (): PolymerState {
            // fillAction runs after the constructor, so it can override the constructor defaults;
            // for example, calling disableLaunch() inside it turns both flags off again.
            val state = PolymerState(refreshEnabled, loadEnabled)
            state.fillAction()
            return state
        }
    }
    // After a restore the state is rebuilt by Saver instead and fillAction is not run again; its
    // earlier effects survive only through the saved fields.
    return rememberSaveable(saver = PolymerState.Saver, init = init)
}

/**
 * 下拉刷新和上拉加载的状态控制
 *
 * @property refreshEnabled 是否已启用下拉刷新
 * @property loadEnabled 是否已允许上拉加载
 * @property dragLeftAction  拖到左边松手时的操作
 * @property dragTopAction  拖到顶部松手时的操作
 * @property dragRightAction  拖到右边松手时的操作
 * @property dragBottomAction  拖到底部松手时的操作
 * @property scrollLeftAction  滚动到左边时的操作
 * @property scrollTopAction  滚动到顶部时的操作
 * @property scrollRightAction  滚动到右边时的操作
 * @property scrollBottomAction  滚动到底部时的操作
 * @property keepScrollToLast 是否始终滚动到最后
 * @property shouldAutoScrollToLast 是否应该在数据发生变化后自动滚动到最后
 * @property itemAnimation 是否启用Item动画
 * @property contentDragSlide 内容区域是否随拖拽距离产生位移
 * @property topIndicatorDragSlide 顶部指示器位置是否随拖拽偏移产生位移
 * @property bottomIndicatorDragSlide 底部指示器位置是否随拖拽偏移产生位移
 * @property firstVisibleItemIndex 屏幕第一个显示的Item索引
 * @property firstVisibleItemScrollOffset 屏幕第一个显示的Item滑动位移
 */
class PolymerState(
    refreshEnabled: Boolean = true,
    loadEnabled: Boolean = true,
) {

    /**
     * The TRIGGER_* values are separate bits so sources can be combined with or, e.g. TRIGGER_CODE
     * or TRIGGER_DRAG is 6. The STATUS, EMPTY, ACTION and DIRECTION groups are plain sequential
     * codes starting at 0.
     */
    companion object {
        /** 空闲 */
        const val STATUS_IDLE = 0

        /** 刷新中 */
        const val STATUS_REFRESHING = 1

        /** 加载中 */
        const val STATUS_LOADING = 2

        /** 空 - 闲置 */
        const val EMPTY_IDLE = 0

        /** 空 - 失败 */
        const val EMPTY_FAILURE = 1

        /** 动作 - 无 */
        const val ACTION_NONE = 0

        /** 动作 - 刷新 */
        const val ACTION_REFRESH = 1

        /** 动作 - 加载 */
        const val ACTION_LOAD = 2

        /** 方向 - 无 */
        const val DIRECTION_NONE = 0

        /** 方向 - 向左 */
        const val DIRECTION_LEFT = 1

        /** 方向 - 向上 */
        const val DIRECTION_TOP = 2

        /** 方向 - 向右 */
        const val DIRECTION_RIGHT = 3

        /** 方向 - 向下 */
        const val DIRECTION_BOTTOM = 4

        /** 触发源 - 无 */
        const val TRIGGER_NONE = 0

        /** 触发源 - 代码 */
        const val TRIGGER_CODE = 2

        /** 触发源 - 拖拽 */
        const val TRIGGER_DRAG = 4

        /** 触发源 - 滑动 */
        const val TRIGGER_SCROLL = 8

        /**
         * Saves 28 values by position, and restore reads them back by the same indices, so adding
         * or reordering a field means changing both lists together. Restore starts from
         * PolymerState() with both flags true, then overwrites them from indices 3 and 8.
         * scroller, firstVisibleItemIndex and firstVisibleItemScrollOffset are not saved, so a
         * restored state has no scroller and both positions at -1. Only pageToken is read with
         * as?, which lets a null token come back as null; every other entry uses a hard cast.
         */
        val Saver: Saver<PolymerState, *> = listSaver(
            save = {
                return@listSaver listOf<Any?>(
                    it.status,
                    it.page,
                    it.pageToken,
                    it.refreshEnabled,
                    it.topIndicatorEnabled,
                    it.refreshTriggerSource,
                    it.refreshTriggeredBy,
                    it.refreshTriggeredDirection,
                    it.loadEnabled,
                    it.bottomIndicatorEnabled,
                    it.canLoadMore,
                    it.loadTriggerSource,
                    it.loadTriggeredBy,
                    it.loadTriggeredDirection,
                    it.dragLeftAction,
                    it.dragTopAction,
                    it.dragRightAction,
                    it.dragBottomAction,
                    it.scrollLeftAction,
                    it.scrollTopAction,
                    it.scrollRightAction,
                    it.scrollBottomAction,
                    it.keepScrollToLast,
                    it.shouldAutoScrollToLast,
                    it.itemAnimation,
                    it.contentDragSlide,
                    it.topIndicatorDragSlide,
                    it.bottomIndicatorDragSlide,
                )
            },
            restore = {
                val state = PolymerState()
                state.status = it[0] as Int
                state.page = it[1] as Int
                state.pageToken = it[2] as? String
                state.refreshEnabled = it[3] as Boolean
                state.topIndicatorEnabled = it[4] as Boolean
                state.refreshTriggerSource = it[5] as Int
                state.refreshTriggeredBy = it[6] as Int
                state.refreshTriggeredDirection = it[7] as Int
                state.loadEnabled = it[8] as Boolean
                state.bottomIndicatorEnabled = it[9] as Boolean
                state.canLoadMore = it[10] as Boolean
                state.loadTriggerSource = it[11] as Int
                state.loadTriggeredBy = it[12] as Int
                state.loadTriggeredDirection = it[13] as Int
                state.dragLeftAction = it[14] as Int
                state.dragTopAction = it[15] as Int
                state.dragRightAction = it[16] as Int
                state.dragBottomAction = it[17] as Int
                state.scrollLeftAction = it[18] as Int
                state.scrollTopAction = it[19] as Int
                state.scrollRightAction = it[20] as Int
                state.scrollBottomAction = it[21] as Int
                state.keepScrollToLast = it[22] as Boolean
                state.shouldAutoScrollToLast = it[23] as Boolean
                state.itemAnimation = it[24] as Boolean
                state.contentDragSlide = it[25] as Boolean
                state.topIndicatorDragSlide = it[26] as Boolean
                state.bottomIndicatorDragSlide = it[27] as Boolean
                state
            }
        )
    }

    /**
     * 可用的Scroller，内部可视操作的状态
     */
    var scroller: PolymerScroller? = null
        /**
         * Only module code assigns it; while it is null, scrollToItem and animateScrollToItem skip
         * the scroll and just return this.
         */
        internal set

    /** 是否正在刷新、加载 */
    private val statusState = mutableStateOf(STATUS_IDLE)
    /**
     * Holds one of the STATUS_* codes; writes go through snapshot state, so composables reading
     * status recompose whenever it changes.
     */
    var status: Int
        get() = statusState.value
        set(value) {
            statusState.value = value
        }

    /** 当前页码 */
    var page = 1

    /** 当前分页 */
    var pageToken: String? = null

    /** 是否已启用下拉刷新 */
    private val refreshEnabledState = mutableStateOf(refreshEnabled)
    /**
     * The constructor argument only seeds this state; disableLaunch and Saver's restore overwrite
     * it afterwards through this setter.
     */
    var refreshEnabled: Boolean
        get() = refreshEnabledState.value
        set(value) {
            refreshEnabledState.value = value
        }

    /** 是否显示顶部指示器 */
    private val topIndicatorEnabledState = mutableStateOf(true)
    /**
     * Defaults to true and is independent of refreshEnabled; indicatorsControl changes it only
     * when given a non-null value.
     */
    var topIndicatorEnabled: Boolean
        get() = topIndicatorEnabledState.value
        set(value) {
            topIndicatorEnabledState.value = value
        }

    /** 刷新的触发源 */
    var refreshTriggerSource = TRIGGER_CODE or TRIGGER_DRAG

    /** 刷新是被谁触发的 */
    var refreshTriggeredBy = TRIGGER_CODE
        /**
         * Written only inside the module, and refreshWithoutLoading resets it to TRIGGER_CODE. The
         * refreshTriggerSource bit set above defaults to TRIGGER_CODE or TRIGGER_DRAG, i.e. 6.
         */
        internal set

    /** 刷新的触发方向 */
    var refreshTriggeredDirection = DIRECTION_NONE
        /**
         * Holds a DIRECTION_* code; refreshWithoutLoading resets it to DIRECTION_NONE, while
         * startRefreshing leaves it as it was.
         */
        internal set

    /** 是否已允许上拉加载 */
    private val loadEnabledState = mutableStateOf(loadEnabled)
    var loadEnabled: Boolean
        get() = loadEnabledState.value
        set(value) {
            loadEnabledState.value = value
        }

    /** 是否显示底部指示器 */
    private val bottomIndicatorEnabledState = mutableStateOf(true)
    /**
     * Defaults to true; indicatorsControl changes it only when given a non-null value.
     */
    var bottomIndicatorEnabled: Boolean
        get() = bottomIndicatorEnabledState.value
        set(value) {
            bottomIndicatorEnabledState.value = value
        }

    /** 是否允许加载更多 */
    var canLoadMore = false

    /** 加载的触发源 */
    var loadTriggerSource = TRIGGER_CODE or TRIGGER_SCROLL

    /** 加载是被谁触发的 */
    var loadTriggeredBy = TRIGGER_CODE
        /**
         * Written only inside the module. The loadTriggerSource bit set above defaults to
         * TRIGGER_CODE or TRIGGER_SCROLL, i.e. 10. No method here resets this field, including
         * startLoading.
         */
        internal set

    /** 加载的触发方向 */
    var loadTriggeredDirection = DIRECTION_NONE
        internal set

    /** 拖到左边松手时的操作 */
    private val dragLeftActionState = mutableStateOf(ACTION_NONE)
    /**
     * Each drag and scroll action field holds an ACTION_* code for one edge; only the top drag and
     * the bottom scroll start with something other than ACTION_NONE.
     */
    var dragLeftAction: Int
        get() = dragLeftActionState.value
        set(value) {
            dragLeftActionState.value = value
        }

    /** 拖到顶部松手时的操作 */
    private val dragTopActionState = mutableStateOf(ACTION_REFRESH)
    /**
     * Defaults to ACTION_REFRESH, the only drag edge given an action by default.
     */
    var dragTopAction: Int
        get() = dragTopActionState.value
        set(value) {
            dragTopActionState.value = value
        }

    /** 拖到右边松手时的操作 */
    private val dragRightActionState = mutableStateOf(ACTION_NONE)
    var dragRightAction: Int
        get() = dragRightActionState.value
        set(value) {
            dragRightActionState.value = value
        }

    /** 拖到底部松手时的操作 */
    private val dragBottomActionState = mutableStateOf(ACTION_NONE)
    var dragBottomAction: Int
        get() = dragBottomActionState.value
        set(value) {
            dragBottomActionState.value = value
        }

    /** 滚动到左边时的操作 */
    private val scrollLeftActionState = mutableStateOf(ACTION_NONE)
    var scrollLeftAction: Int
        get() = scrollLeftActionState.value
        set(value) {
            scrollLeftActionState.value = value
        }

    /** 滚动到顶部时的操作 */
    private val scrollTopActionState = mutableStateOf(ACTION_NONE)
    var scrollTopAction: Int
        get() = scrollTopActionState.value
        set(value) {
            scrollTopActionState.value = value
        }

    /** 滚动到右边时的操作 */
    private val scrollRightActionState = mutableStateOf(ACTION_NONE)
    var scrollRightAction: Int
        get() = scrollRightActionState.value
        set(value) {
            scrollRightActionState.value = value
        }

    /** 滚动到底部时的操作 */
    private val scrollBottomActionState = mutableStateOf(ACTION_LOAD)
    /**
     * Defaults to ACTION_LOAD, the only scroll edge given an action by default.
     */
    var scrollBottomAction: Int
        get() = scrollBottomActionState.value
        set(value) {
            scrollBottomActionState.value = value
        }

    /** 是否始终滚动到最后 */
    private val keepScrollToLastState = mutableStateOf(false)
    var keepScrollToLast: Boolean
        get() = keepScrollToLastState.value
        set(value) {
            keepScrollToLastState.value = value
        }

    /** 是否应该在数据发生变化后自动滚动到最后 */
    private val shouldAutoScrollToLastState = mutableStateOf(false)
    var shouldAutoScrollToLast: Boolean
        get() = shouldAutoScrollToLastState.value
        set(value) {
            shouldAutoScrollToLastState.value = value
        }

    /** 是否启用Item动画 */
    private val itemAnimationState = mutableStateOf(false)
    var itemAnimation: Boolean
        get() = itemAnimationState.value
        set(value) {
            itemAnimationState.value = value
        }

    /**
     * 内容区域是否随拖拽距离产生位移。
     */
    private val contentDragSlideState = mutableStateOf(false)
    /**
     * Defaults to false, while both indicator slide flags below default to true.
     */
    var contentDragSlide: Boolean
        get() = contentDragSlideState.value
        set(value) {
            contentDragSlideState.value = value
        }

    /**
     * 顶部指示器位置是否随拖拽偏移产生位移，也就是是否跟随内容一起拖下去。
     */
    private val topIndicatorDragSlideState = mutableStateOf(true)
    var topIndicatorDragSlide: Boolean
        get() = topIndicatorDragSlideState.value
        set(value) {
            topIndicatorDragSlideState.value = value
        }

    /** 同topIndicatorDragSlideState */
    private val bottomIndicatorDragSlideState = mutableStateOf(true)
    var bottomIndicatorDragSlide: Boolean
        get() = bottomIndicatorDragSlideState.value
        set(value) {
            bottomIndicatorDragSlideState.value = value
        }

    /** 屏幕第一个显示的Item索引 */
    private val firstVisibleItemIndexState = mutableStateOf(-1)
    /**
     * -1 marks a position not yet reported; this field and the scroll offset below are left out of
     * Saver, so both return to -1 after a restore.
     */
    var firstVisibleItemIndex: Int
        get() = firstVisibleItemIndexState.value
        set(value) {
            firstVisibleItemIndexState.value = value
        }

    /** 屏幕第一个显示的Item滑动位移 */
    private val firstVisibleItemScrollOffsetState = mutableStateOf(-1)
    var firstVisibleItemScrollOffset: Int
        get() = firstVisibleItemScrollOffsetState.value
        set(value) {
            firstVisibleItemScrollOffsetState.value = value
        }

    /**
     * 在首次发起刷新和加载前，允许禁用刷新/加载
     */
    fun disableLaunch(
        disableRefresh: Boolean = true,
        disableLoad: Boolean = true
    ): PolymerState {
        // Both parameters default to true, so disableLaunch() with no arguments turns off both
        // refresh and load; it only ever clears the flags and never sets them.
        if (disableRefresh) refreshEnabled = false
        if (disableLoad) loadEnabled = false
        return this
    }

    /**
     * 顶部和底部指示器显示控制
     */
    fun indicatorsControl(
        topIndicatorEnabled: Boolean? = null,
        bottomIndicatorEnabled: Boolean? = null,
    ): PolymerState {
        // A null argument leaves that indicator unchanged, so
        // indicatorsControl(bottomIndicatorEnabled = false) changes only the bottom one.
        if (topIndicatorEnabled != null) {
            this.topIndicatorEnabled = topIndicatorEnabled
        }
        if (bottomIndicatorEnabled != null) {
            this.bottomIndicatorEnabled = bottomIndicatorEnabled
        }
        return this
    }

    /**
     * Only changes status; the refresh trigger fields keep whatever values they last had.
     */
    fun startRefreshing(): PolymerState {
        status = STATUS_REFRESHING
        return this
    }

    /**
     * Refreshes from code without the top indicator (the list reloads quietly).
     */
    fun refreshWithoutLoading(): PolymerState {
        // The trigger fields are plain vars, so they are set before status; anything reacting to
        // the status change then reads TRIGGER_CODE and DIRECTION_NONE rather than values left
        // over from an earlier drag.
        refreshTriggeredBy = TRIGGER_CODE
        refreshTriggeredDirection = DIRECTION_NONE
        return startRefreshing()
    }

    /**
     * Only changes status; loadTriggeredBy and loadTriggeredDirection stay untouched.
     */
    fun startLoading(): PolymerState {
        status = STATUS_LOADING
        return this
    }

    suspend fun scrollToItem(
        index: Int,
        scrollOffset: Int = 0,
    ): PolymerState {
        // Suspends until the scroller finishes; when there is no scroller the call returns at
        // once.
        scroller?.scrollToItem(index, scrollOffset)
        return this
    }

    suspend fun animateScrollToItem(
        index: Int,
        scrollOffset: Int = 0,
    ): PolymerState {
        // Same as scrollToItem but animated; nothing happens while scroller is null.
        scroller?.animateScrollToItem(index, scrollOffset)
        return this
    }

}
