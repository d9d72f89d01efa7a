/*
 * Runs actions on a WebView, or queues them while none is attached and runs them in request order
 * once one is. The WebView composable attaches the view while shown and null on dispose.
 */
package library.widget.webview

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope

/**
 * Drives a WebView from outside: what is asked before the WebView exists runs once it is shown.
 */
class WebViewNavigator(val coroutineScope: CoroutineScope) {
    private var webView: WebView? = null
    private val pending = ArrayList<(WebView) -> Unit>()

    internal fun attach(view: WebView?) {
        webView = view
        if (view != null) {
            // The pending list is emptied before running, so a later attach does not repeat these
            // actions.
            val actions = pending.toList()
            pending.clear()
            actions.forEach { it(view) }
        }
    }

    private fun run(action: (WebView) -> Unit) {
        val view = webView
        if (view != null) action(view) else pending.add(action)
    }

    /**
     * False while no view is attached.
     */
    val canGoBack: Boolean
        get() = webView?.canGoBack() == true

    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String> = emptyMap()) = run { it.loadUrl(url, additionalHttpHeaders) }

    fun reload() = run { it.reload() }

    /**
     * Back history is checked when the action runs; a queued back with no history does nothing.
     */
    fun navigateBack() = run { if (it.canGoBack()) it.goBack() }

    /**
     * A null callback discards the script's result.
     */
    fun evaluateJavaScript(script: String, callback: ((String) -> Unit)? = null) =
        run { it.evaluateJavascript(script) { result -> callback?.invoke(result) } }
}

@Composable
fun rememberWebViewNavigator(): WebViewNavigator {
    val scope = rememberCoroutineScope()
    // A new navigator is made only when the scope changes.
    return remember(scope) { WebViewNavigator(scope) }
}
