package library.widget.webview

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import library.widget.webview.cookie.CookieManager

/** What a WebView shows first. */
sealed class WebContent {
    data class Url(val url: String, val additionalHttpHeaders: Map<String, String> = emptyMap()) : WebContent()

    /** A file among the app's assets, e.g. "privacy.html". */
    data class File(val fileName: String) : WebContent()

    /** Nothing at first: the page is loaded through the WebViewNavigator. */
    data object NavigatorOnly : WebContent()
}

sealed class LoadingState {
    data object Initializing : LoadingState()
    data class Loading(val progress: Float) : LoadingState()
    data object Finished : LoadingState()
}

/**
 * The state of one WebView: what it loads and what the page reports back.
 */
class WebViewState(webContent: WebContent) {
    var content: WebContent by mutableStateOf(webContent)

    var lastLoadedUrl: String? by mutableStateOf(null)
        internal set

    var loadingState: LoadingState by mutableStateOf(LoadingState.Initializing)
        internal set

    val isLoading: Boolean
        get() = loadingState !is LoadingState.Finished

    var pageTitle: String? by mutableStateOf(null)
        internal set

    /** The platform WebView while it is shown, null before and after. */
    var webView: WebView? by mutableStateOf(null)
        internal set

    val cookieManager: CookieManager = CookieManager
}

@Composable
fun rememberWebViewState(url: String, additionalHttpHeaders: Map<String, String> = emptyMap()): WebViewState =
    remember(url) { WebViewState(WebContent.Url(url, additionalHttpHeaders)) }

@Composable
fun rememberWebViewStateWithRawFile(fileName: String): WebViewState =
    remember(fileName) { WebViewState(WebContent.File(fileName)) }
