/*
 * Observable state for a list that is paged by a cursor. It tracks a status that moves between
 * idle, refreshing and loading-more, a set of feature switches, the paging cursor and a pending
 * scroll command. startRefreshing and startLoadingMore leave idle only when allowed and at least
 * 200 ms after the last status change; finish applies a TokenDataBoxResult and returns to idle.
 * The scroll methods only record a PendingScroll. rememberTokenDataBoxState keeps the state across
 * saved-instance restores through a list saver.
 */
package library.databox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import library.databox.PendingScroll.ScrollBy
import library.databox.PendingScroll.ScrollToItem
import platform.util.currentTimeMillis

/**
 * 游标类型数据框状态
 */
class TokenDataBoxState(
    initialStatus: Int = STATUS_REFRESHING,
    initialRefreshEnabled: Boolean = true,
    initialPullToRefreshEnabled: Boolean = true,
    initialLoadMoreEnabled: Boolean = true,
    initialShowNewItemAfterLoad: Boolean = true,
    initialShowRefreshLoadingOnAutoRefresh: Boolean = true,
) {
    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_REFRESHING = 1
        const val STATUS_LOADING_MORE = 2
    }

    /**
     * Time of the last status change, written by both the start methods and finish. It is not
     * saved, so a restored state starts from 0.
     */
    private var lastTime = 0L
    internal var firstRefresh = true

    /**
     * Defaults to STATUS_REFRESHING, so a new state is already busy and startRefreshing does
     * nothing until finish has returned it to idle.
     */
    var status by mutableStateOf(initialStatus)
        internal set

    /** 是否允许代码刷新 */
    var refreshEnabled by mutableStateOf(initialRefreshEnabled)

    /** 是否允许下拉刷新 */
    var pullToRefreshEnabled by mutableStateOf(initialPullToRefreshEnabled)

    /** 是否允许加载更多 */
    var loadMoreEnabled by mutableStateOf(initialLoadMoreEnabled)

    /** 加载成功后是否将新元素移动至顶部展示 */
    var showNewItemAfterLoad by mutableStateOf(initialShowNewItemAfterLoad)

    /** 代码刷新时是否显示刷新 Loading */
    var showRefreshLoadingOnAutoRefresh by mutableStateOf(initialShowRefreshLoadingOnAutoRefresh)

    /** 是否空闲 */
    val isIdle: Boolean
        inline get() = status == STATUS_IDLE

    /** 是否正在刷新 */
    val isRefreshing: Boolean
        inline get() = status == STATUS_REFRESHING

    /** 是否正在加载更多 */
    val isLoading: Boolean
        inline get() = status == STATUS_LOADING_MORE

    /** 是否还有更多数据 */
    var hasMore by mutableStateOf(false)
        internal set

    var token by mutableStateOf<String?>(null)
        internal set

    /**
     * neverEqualPolicy makes observers get an update even when the same instance is assigned
     * again.
     */
    var pendingScroll by mutableStateOf<PendingScroll?>(null, neverEqualPolicy())
        internal set

    fun startRefreshing() {
        val nowTime = currentTimeMillis()
        // Example: if finish ran at t=1000, a call at t=1150 is ignored and a call at t=1200 sets
        // REFRESHING.
        if (refreshEnabled && status == STATUS_IDLE && nowTime - lastTime >= 200) {
            lastTime = nowTime
            status = STATUS_REFRESHING
        }
    }


    fun startLoadingMore() {
        val nowTime = currentTimeMillis()
        // Also needs hasMore, which stays false until a finish reports that more data exists.
        if (loadMoreEnabled && status == STATUS_IDLE && hasMore && nowTime - lastTime >= 200) {
            lastTime = nowTime
            status = STATUS_LOADING_MORE
        }
    }

    internal fun finish(result: TokenDataBoxResult) {
        // A result that arrives while already idle is dropped, so it cannot overwrite hasMore or
        // token.
        if (status == STATUS_IDLE) return

        hasMore = result.hasMore
        token = result.token

        status = STATUS_IDLE
        // Stamping the time here makes a start that comes right after a finish wait out the same
        // 200 ms gap.
        lastTime = currentTimeMillis()
    }

    fun scrollToItem(index: Int, scrollOffset: Int = 0) {
        // Each scroll call replaces any pending scroll that has not yet been carried out.
        pendingScroll = ScrollToItem(index = index, scrollOffset = scrollOffset, animate = false)
    }

    fun animateScrollToItem(index: Int, scrollOffset: Int = 0) {
        pendingScroll = ScrollToItem(index = index, scrollOffset = scrollOffset, animate = true)
    }

    fun scrollBy(value: Float) {
        pendingScroll = ScrollBy(offset = value, animate = false)
    }

    fun animateScrollBy(value: Float) {
        pendingScroll = ScrollBy(offset = value, animate = true)
    }
}

/**
 * TokenDataBox 的状态对象。
 *
 * @param[initialStatus] 组件的初始状态，参考[TokenDataBoxState.status]。
 * @param[initialRefreshEnabled] 是否启用刷新功能，参考[TokenDataBoxState.refreshEnabled]。
 * @param[initialPullToRefreshEnabled] 是否启用下拉刷新功能，参考[TokenDataBoxState.pullToRefreshEnabled]。
 * @param[initialLoadMoreEnabled] 是否启用加载更多功能，参考[TokenDataBoxState.loadMoreEnabled]。
 * @param[initialShowNewItemAfterLoad] 新项目是否显示在当前项目后，参考[TokenDataBoxState.showNewItemAfterLoad]。
 * @param[initialShowRefreshLoadingOnAutoRefresh] 在自动刷新显示前是否显示加载指示，
 *     参考[TokenDataBoxState.showRefreshLoadingOnAutoRefresh]。
 */
@Composable
fun rememberTokenDataBoxState(
    initialStatus: Int = TokenDataBoxState.STATUS_REFRESHING,
    initialRefreshEnabled: Boolean = true,
    initialPullToRefreshEnabled: Boolean = true,
    initialLoadMoreEnabled: Boolean = true,
    initialShowNewItemAfterLoad: Boolean = true,
    initialShowRefreshLoadingOnAutoRefresh: Boolean = true,
): TokenDataBoxState {
    // The list order fixes the indexes that restore reads: 0 is firstRefresh, 1 to 6 are the
    // constructor arguments, 7 is hasMore and 8 is token. pendingScroll is not saved.
    val saver = listSaver<TokenDataBoxState, Any?>(
        save = {
            listOf(
                it.firstRefresh,
                it.status,
                it.refreshEnabled,
                it.pullToRefreshEnabled,
                it.loadMoreEnabled,
                it.showNewItemAfterLoad,
                it.showRefreshLoadingOnAutoRefresh,
                it.hasMore,
                it.token,
            )
        },
        restore = {
            TokenDataBoxState(
                it[1] as Int,
                it[2] as Boolean,
                it[3] as Boolean,
                it[4] as Boolean,
                it[5] as Boolean,
                it[6] as Boolean,
            ).apply {
                firstRefresh = it[0] as Boolean
                // hasMore and token are not constructor parameters, so they are set after the
                // state is built.
                hasMore = it[7] as Boolean
                token = it[8] as String?
            }
        }
    )
    // The initial arguments are used only when nothing was saved; changing them later does not
    // reset a state that already exists.
    return rememberSaveable(saver = saver) {
        TokenDataBoxState(
            initialStatus,
            initialRefreshEnabled,
            initialPullToRefreshEnabled,
            initialLoadMoreEnabled,
            initialShowNewItemAfterLoad,
            initialShowRefreshLoadingOnAutoRefresh
        )
    }
}
