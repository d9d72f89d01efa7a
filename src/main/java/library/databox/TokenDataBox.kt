/*
 * Loads token-paged data into a pull-to-refresh box, with the state's status value choosing what
 * to request. Status 1 is a refresh: onRequest is called with a null token. Status 2 is a load
 * more: onRequest is called with the current token. Each request runs on the IO dispatcher, and
 * every outcome, including failure and cancellation, is handed to state.finish on the main thread.
 * Two helper functions build onRequest lambdas for sources that only refresh or that also page.
 */
package library.databox

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.pulltorefreshbox.PullToRefreshBox
import library.pulltorefreshbox.rememberPullToRefreshBoxState
import platform.util.log

@Composable
fun TokenDataBox(modifier: Modifier, state: TokenDataBoxState, onRequest: suspend (token: String?) -> TokenDataBoxResult, content: @Composable BoxScope.() -> Unit) {
    val scope = rememberCoroutineScope()
    val pullToRefreshBoxState = rememberPullToRefreshBoxState()
    // The pull gesture is enabled only while both flags are true, and the effect re-runs when
    // either flag changes.
    LaunchedEffect(state.refreshEnabled, state.pullToRefreshEnabled) {
        pullToRefreshBoxState.enabled = state.refreshEnabled && state.pullToRefreshEnabled
    }
    // Requests use the remembered scope rather than this effect's own, so a later status change
    // does not cancel a request already running.
    LaunchedEffect(state.status) {
        when (state.status) {
            // refreshing: request from the start without a token
            1 -> {
                // Shows the indicator for refreshes that no pull gesture started, when the state
                // asks for it.
                if (state.showRefreshLoadingOnAutoRefresh && !pullToRefreshBoxState.isRefreshing) pullToRefreshBoxState.isRefreshing = true
                scope.launch(Dispatchers.IO) {
                    if (state.firstRefresh) state.firstRefresh = false
                    try {
                        val result = onRequest(null)
                        delay(100)
                        withContext(Dispatchers.Main) {
                            state.finish(result)
                        }
                    } catch (e: CancellationException) {
                        // Reports unchanged hasMore and token so the state still gets a finish
                        // call, then rethrows so cancellation keeps propagating.
                        withContext(Dispatchers.Main) {
                            state.finish(TokenDataBoxResult(state.hasMore, state.token))
                        }
                        throw e
                    } catch (e: Exception) {
                        log(e.stackTraceToString())
                        withContext(Dispatchers.Main) {
                            // Other failures are logged, and the token is cleared while hasMore is
                            // kept.
                            state.finish(TokenDataBoxResult(state.hasMore, null))
                        }
                    }
                }
            }
            // loading more: continue from the current token
            2 -> {
                scope.launch(Dispatchers.IO) {
                    try {
                        val r = onRequest(state.token)
                        withContext(Dispatchers.Main) {
                            state.finish(r)
                            if (state.showNewItemAfterLoad) {
                                // After new items are applied, waits 100 ms and then scrolls by
                                // 100 so they come into view.
                                launch(Dispatchers.Main) {
                                    delay(100)
                                    state.animateScrollBy(100f)
                                }
                            }
                        }
                    } catch (e: CancellationException) {
                        withContext(Dispatchers.Main) {
                            state.finish(TokenDataBoxResult(state.hasMore, state.token))
                        }
                        throw e
                    } catch (e: Exception) {
                        log(e.stackTraceToString())
                        withContext(Dispatchers.Main) {
                            // Keeps the token on failure, so a later load more asks for the same
                            // page again.
                            state.finish(TokenDataBoxResult(state.hasMore, state.token))
                        }
                    }
                }
            }
        }
    }
    // onRefresh suspends until status leaves 1, polling every 16 ms, so the gesture's indicator
    // lasts as long as the request.
    PullToRefreshBox(
        state = pullToRefreshBoxState,
        modifier = modifier,
        onRefresh = {
            state.startRefreshing()
            // keep the refresh indicator until the refresh has finished
            while (state.status == 1) {
                delay(16)
            }
        },
        content = content
    )
}

@Composable
fun <T> TokenDataBox(model: TokenDataBoxModel<T>, modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    // Connects a model by passing its state and its onRequest.
    TokenDataBox(modifier, model.dataBoxState, model::onRequest, content)
}

/**
 * Ignores the token and always reports that no more pages exist.
 */
fun refreshOnly(action: suspend () -> Unit): suspend (token: String?) -> TokenDataBoxResult = { token ->
    action()
    TokenDataBoxResult.noMore
}

/**
 * A null or empty token, for example "", runs refreshAction. Any other token is passed to
 * loadMoreAction.
 */
fun refreshAndLoadMore(refreshAction: suspend () -> TokenDataBoxResult, loadMoreAction: suspend (String) -> TokenDataBoxResult): suspend (token: String?) -> TokenDataBoxResult = { token ->
    if (token.isNullOrEmpty()) refreshAction()
    else loadMoreAction(token)
}
