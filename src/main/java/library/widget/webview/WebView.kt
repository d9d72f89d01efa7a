/*
 * Hosts a platform WebView in Compose and keeps it joined to one WebViewState, a WebViewNavigator
 * and an optional WebViewJsBridge. The factory builds the view once, wires its page callbacks,
 * joins all three and loads the state's first content. The DisposableEffect redoes those joins
 * when any key changes and undoes them on dispose. Two remembered one-slot arrays share the view
 * and the state whose content it last loaded between factory and effect, so each state's content
 * is loaded once per view.
 */
package library.widget.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import library.widget.webview.jsbridge.WebViewJsBridge

/**
 * Shows state's content in a platform WebView with JavaScript on, reporting loading, title and
 * URL back into state; navigator and webViewJsBridge are joined to it while it is shown.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    webViewJsBridge: WebViewJsBridge? = null,
) {
    // Filled in the factory and kept across recompositions, so the effect can reach the view it
    // did not create.
    val webViewRef = remember { arrayOfNulls<android.webkit.WebView>(1) }
    // Holds the state whose content was last loaded; a new state object triggers a load, while the
    // same state rejoining after a dispose does not reload.
    val loadedStateRef = remember { arrayOfNulls<WebViewState>(1) }
    // The page callbacks are built once in factory, so they report to the current state and bridge.
    val currentState by rememberUpdatedState(state)
    val currentBridge by rememberUpdatedState(webViewJsBridge)
    // A change of state, navigator or bridge first runs the old onDispose and then this block
    // again.
    DisposableEffect(state, navigator, webViewJsBridge) {
        val view = webViewRef[0]
        // onDispose nulls state.webView, so after a key change the joins are redone; when the
        // factory has just joined this state to this view, the check skips them.
        if (view != null && state.webView !== view) {
            webViewJsBridge?.attach(view)
            state.webView = view
            // Switching from state A to a new state B loads B's content; changing only the
            // navigator keeps A and skips the load.
            if (loadedStateRef[0] !== state) {
                loadedStateRef[0] = state
                when (val content = state.content) {
                    is WebContent.Url -> view.loadUrl(content.url, content.additionalHttpHeaders)
                    is WebContent.File -> view.loadUrl("file:///android_asset/${content.fileName}")
                    WebContent.NavigatorOnly -> Unit
                }
            }
            // Joined after the load is issued, so actions queued in the navigator run after the
            // initial content request.
            navigator.attach(view)
        }
        onDispose {
            navigator.attach(null)
            webViewJsBridge?.attach(null)
            state.webView = null
        }
    }
    AndroidView(
        modifier = modifier,
        factory = { context ->
            android.webkit.WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
                // JavaScript must be on for the bridge script and evaluateJavaScript to work.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: android.webkit.WebView, url: String?, favicon: Bitmap?) {
                        // Each page start resets progress to 0, which lets onProgressChanged
                        // report again after an earlier Finished.
                        currentState.loadingState = LoadingState.Loading(0f)
                        currentState.lastLoadedUrl = url
                    }

                    override fun onPageFinished(view: android.webkit.WebView, url: String?) {
                        currentState.loadingState = LoadingState.Finished
                        currentState.lastLoadedUrl = url
                        currentState.pageTitle = view.title
                        // Injected after every finished page, since a new page no longer has
                        // window.kmpJsBridge.
                        currentBridge?.injectBridge(view)
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: android.webkit.WebView, newProgress: Int) {
                        // Late progress reports, such as 100 after onPageFinished, cannot turn
                        // Finished back into Loading.
                        if (currentState.loadingState !is LoadingState.Finished) {
                            // newProgress runs 0 to 100 and maps to 0f to 1f, e.g. 45 gives 0.45f.
                            currentState.loadingState = LoadingState.Loading(newProgress / 100f)
                        }
                    }

                    override fun onReceivedTitle(view: android.webkit.WebView, title: String?) {
                        currentState.pageTitle = title
                    }
                }
                // The factory does the joins itself, so the first effect run finds them done.
                webViewJsBridge?.attach(this)
                state.webView = this
                webViewRef[0] = this
                loadedStateRef[0] = state
                when (val content = state.content) {
                    is WebContent.Url -> loadUrl(content.url, content.additionalHttpHeaders)
                    is WebContent.File -> loadUrl("file:///android_asset/${content.fileName}")
                    WebContent.NavigatorOnly -> Unit
                }
                navigator.attach(this)
            }
        },
        onRelease = { it.destroy() },
    )
}
