/*
 * Wraps a pull-to-refresh box so that a refresh runs a suspend loader off the main thread and then
 * clears the refreshing flag. The DataBoxState drives the flow: setting isRefreshing starts the
 * load, and its two enabled flags decide whether pulling is possible. Both overloads end in the
 * same box, the second taking state and loader from a model.
 */
package library.databox

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.pulltorefreshbox.PullToRefreshBox
import library.pulltorefreshbox.rememberPullToRefreshBoxState

@Composable
fun DataBox(
    modifier: Modifier,
    state: DataBoxState = rememberDataBoxState(),
    onRefresh: suspend () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    val scope = rememberCoroutineScope()
    val pullToRefreshBoxState = rememberPullToRefreshBoxState()

    // Pulling is allowed only while both flags are true; this re-runs whenever either flag
    // changes.
    LaunchedEffect(state.refreshEnabled, state.pullToRefreshEnabled) {
        pullToRefreshBoxState.enabled = state.refreshEnabled && state.pullToRefreshEnabled
    }

    LaunchedEffect(state.isRefreshing) {
        if (state.isRefreshing) {
            // Launched in the remembered scope, not the effect's own, so the load keeps going
            // after this effect restarts.
            scope.launch(context = Dispatchers.IO) {
                if (state.firstRefresh) {
                    state.firstRefresh = false
                    // Only the first load waits 300 ms; the flag is cleared before the wait so
                    // later loads skip it.
                    delay(300)
                }
                try {
                    onRefresh()
                } catch (e: Exception) {
                    // A failed load is only printed, so isRefreshing is still cleared below.
                    e.printStackTrace()
                }
                withContext(Dispatchers.Main) {
                    delay(300)
                    state.isRefreshing = false
                }
            }
        }
    }

    PullToRefreshBox(
        state = pullToRefreshBoxState,
        modifier = modifier,
        onRefresh = { state.startRefreshing() },
        content = content
    )
}

@Composable
fun DataBox(model: DataBoxModel, modifier: Modifier, content: @Composable BoxScope.() -> Unit) = DataBox(
    modifier = modifier,
    state = model.dataBoxState,
    onRefresh = model::onRefresh,
    content = content
)
