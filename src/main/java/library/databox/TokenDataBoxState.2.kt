package library.databox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable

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
    initialStatus: Int = 1,
    initialRefreshEnabled: Boolean = true,
    initialPullToRefreshEnabled: Boolean = true,
    initialLoadMoreEnabled: Boolean = true,
    initialShowNewItemAfterLoad: Boolean = true,
    initialShowRefreshLoadingOnAutoRefresh: Boolean = true,
): TokenDataBoxState {
    // Restore reads by position, so the save list order must match these indexes. Every entry is
    // an Int, Boolean or nullable String, so the list can be saved as is.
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
                // These three fields are not constructor parameters, so they are assigned after
                // construction. A null token is restored as null.
                firstRefresh = it[0] as Boolean
                hasMore = it[7] as Boolean
                token = it[8] as String?
            }
        }
    )
    // The initial* arguments only apply when there is no saved state. After recreation the saved
    // values win.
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
