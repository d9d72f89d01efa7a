/*
 * Holds the observable refresh flags for DataBox and keeps them across saved-state restoration.
 */
package library.databox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue

class DataBoxState(
    initialRefreshing: Boolean = true,
    initialRefreshEnabled: Boolean = true,
    initialPullToRefreshEnabled: Boolean = true
) {
    /**
     * Plain field, not snapshot state, so changing it causes no recomposition; it is still saved
     * and restored.
     */
    internal var firstRefresh = true
    var isRefreshing by mutableStateOf(initialRefreshing)
        /**
         * Only this module sets it; outside code starts a load through startRefreshing.
         */
        internal set
    var refreshEnabled by mutableStateOf(initialRefreshEnabled)
    var pullToRefreshEnabled by mutableStateOf(initialPullToRefreshEnabled)

    fun startRefreshing() {
        // Does nothing while disabled or while a load runs, so repeated pulls never start a second
        // load.
        if (refreshEnabled && !isRefreshing) isRefreshing = true
    }
}

@Composable
fun rememberDataBoxState(
    initialRefreshing: Boolean = true,
    initialRefreshEnabled: Boolean = true,
    initialPullToRefreshEnabled: Boolean = true,
): DataBoxState {
    // Saves the four flags by position, and restore reads the same indices, so both lists must
    // stay in the same order.
    val saver: Saver<DataBoxState, Any> =
        listSaver(
            save = {
                listOf(
                    it.firstRefresh,
                    it.isRefreshing,
                    it.refreshEnabled,
                    it.pullToRefreshEnabled
                )
            },
            restore = {
                DataBoxState(
                    initialRefreshing = it[1] as Boolean,
                    initialRefreshEnabled = it[2] as Boolean,
                    initialPullToRefreshEnabled = it[3] as Boolean
                ).apply {
                    // Set after construction because the constructor takes no value for it.
                    firstRefresh = it[0] as Boolean
                }
            }
        )
    // The arguments apply only on first creation; after restoration the saved values are used
    // instead.
    return rememberSaveable(saver = saver) {
        DataBoxState(
            initialRefreshing = initialRefreshing,
            initialRefreshEnabled = initialRefreshEnabled,
            initialPullToRefreshEnabled = initialPullToRefreshEnabled
        )
    }
}
