package library.databox

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class DataBoxState(
    initialRefreshing: Boolean = true,
    initialRefreshEnabled: Boolean = true,
    initialPullToRefreshEnabled: Boolean = true
) {
    internal var firstRefresh = true
    var isRefreshing by mutableStateOf(initialRefreshing)
        /**
         * Only this module clears it. Other callers start a refresh with startRefreshing.
         */
        internal set
    var refreshEnabled by mutableStateOf(initialRefreshEnabled)
    var pullToRefreshEnabled by mutableStateOf(initialPullToRefreshEnabled)

    /**
     * Does nothing while disabled or already refreshing, so refreshes started here never overlap.
     */
    fun startRefreshing() {
        if (refreshEnabled && !isRefreshing) isRefreshing = true
    }
}
