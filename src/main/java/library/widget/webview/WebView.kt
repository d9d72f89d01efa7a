package library.widget.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
    DisposableEffect(state, navigator, webViewJsBridge) {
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
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: android.webkit.WebView, url: String?, favicon: Bitmap?) {
                        state.loadingState = LoadingState.Loading(0f)
                        state.lastLoadedUrl = url
                    }

                    override fun onPageFinished(view: android.webkit.WebView, url: String?) {
                        state.loadingState = LoadingState.Finished
                        state.lastLoadedUrl = url
                        state.pageTitle = view.title
                        webViewJsBridge?.injectBridge(view)
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: android.webkit.WebView, newProgress: Int) {
                        if (state.loadingState !is LoadingState.Finished) {
                            state.loadingState = LoadingState.Loading(newProgress / 100f)
                        }
                    }

                    override fun onReceivedTitle(view: android.webkit.WebView, title: String?) {
                        state.pageTitle = title
                    }
                }
                webViewJsBridge?.attach(this)
                state.webView = this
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
