/*
 * Shows a routed screen that hosts a web page in a WebView. The route class passes its arguments
 * to a composable that resolves the load URL, writes login and client cookies, registers a JS
 * bridge handler, and then loads the page; raw-file pages are instead loaded by their own state. A
 * title bar offers back (web history first, then pop), reload and share, and share opens a
 * ShareToFriendPage built from the current page. The bridge handler can set a vap URL that lays a
 * full-screen animation over the page, with its finish callback kept alongside. Leaving the screen
 * fetches the user's avatar and frame from the server again.
 */
package business.h5

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.activity_share_invite
import and.composeapp.generated.resources.ic_refresh
import and.composeapp.generated.resources.ic_share
import and.composeapp.generated.resources.navigate_back
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.ActivityDataTrack
import business.common.SilverValentineActivityTrack
import business.h5.handler.CustomJsMessageHandler
import business.model.api.UserApi
import business.share.ShareToFriendPage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.ioCoroutine
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.util.cookieUrlForPage
import library.util.getCompleteUrl
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.webview.LoadingState
import library.widget.webview.WebContent
import library.widget.webview.WebView
import library.widget.webview.WebViewState
import library.widget.webview.cookie.Cookie
import library.widget.webview.jsbridge.rememberWebViewJsBridge
import library.widget.webview.rememberWebViewNavigator
import library.widget.webview.rememberWebViewStateWithRawFile
import org.jetbrains.compose.resources.getString
import platform.platform
import platform.navigate
import platform.pop
import platform.setStatusAndNavigationBar
import platform.util.baseEventParams
import platform.util.log
import platform.util.watchObjectForLeak
import platform.widget.Vap


/**
 * WebView 页面.
 *
 * @property url 网页 URL
 * @property type 页面类型
 * @property entrySource 入口来源
 * @property activityName 活动名称
 * @property shareImage 分享图片 URL
 */
class WebViewPage(
    val url: String,
    val type: String = "URL",
    val entrySource: String = "",
    val activityName: String = "",
    val shareImage: String = "",
) : RouteScreen() {

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        WebViewContent(url, type, entrySource, activityName, shareImage)
    }

    companion object {
        const val ROUTE = "webViewPage"
    }
}

@Composable
private fun WebViewContent(
    url: String,
    type: String,
    entrySource: String,
    activityName: String,
    shareImage: String,
) {
    setStatusAndNavigationBar(false)
    // Keyed on url, so the resolution reruns only when url changes; every later step uses loadUrl
    // rather than the raw url.
    val loadUrl = remember(url) { SilverValentineActivityTrack.resolveOpenUrl(url) }
    // For RAW_FILE the state is built from loadUrl and loads it itself; other types start with
    // navigator-only content, and the effect below loads the URL after cookies are set.
    val webViewState = if (type == "RAW_FILE") {
        rememberWebViewStateWithRawFile(loadUrl)
    } else {
        remember { WebViewState(WebContent.NavigatorOnly) }
    }
    // An empty string means no animation overlay is shown.
    var vapUrl by rememberSaveableMutableStateOf("")
    val webViewNavigator = rememberWebViewNavigator()
    val jsBridge = rememberWebViewJsBridge(webViewNavigator)
    val scope = rememberCoroutineScope()
    // Replaced each time the bridge handler requests an animation, so only the latest callback
    // runs when the overlay ends.
    var onVapFinish by remember { mutableStateOf<() -> Unit>({}) }

    // The Unit key makes onDispose run once, when this content leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // Runs on every exit, whether or not the page changed the avatar or frame.
            refreshAvatarAndFrameFromServer()
            webViewState.webView?.let { watchObjectForLeak(it, "WebViewPage.IWebView.onDispose") }
            watchObjectForLeak(webViewState, "WebViewPage.WebViewState.onDispose")
            watchObjectForLeak(jsBridge, "WebViewPage.JsBridge.onDispose")
        }
    }

    // Order matters: cookies are set and flushed, then the bridge handler is registered, then the
    // URL is loaded, so the first request carries the cookies. A change to loadUrl or type reruns
    // all three steps.
    LaunchedEffect(loadUrl, type) {
        // Hand the login token and client info to the page through cookies before loading it
        val cookieUrl = if (type == "RAW_FILE") getCompleteUrl("") else cookieUrlForPage(loadUrl)
        val cookieManager = webViewState.cookieManager
        // A missing token still writes the cookie, with an empty value.
        cookieManager.setCookie(cookieUrl, Cookie("and-token", AccountManager.accessToken ?: "", path = "/"))
        cookieManager.setCookie(cookieUrl, Cookie("gender", AccountManager.account.gender.toString(), path = "/"))
        cookieManager.setCookie(cookieUrl, Cookie("version", platform.versionName, path = "/"))
        cookieManager.setCookie(
            cookieUrl,
            Cookie("params", jsonUtil.encodeToString<Map<String, String>>(baseEventParams()), path = "/")
        )
        cookieManager.flush()
        log("jsBridge.register    jsBridge.register    jsBridge.register")
        // The handler's callback sets both vapUrl and onVapFinish, which shows the overlay until
        // Vap reports that it has finished.
        jsBridge.register(CustomJsMessageHandler(loadUrl, activityName) { newVapUrl, onFinish ->
            vapUrl = newVapUrl
            onVapFinish = onFinish
        })
        if (type != "RAW_FILE") {
            webViewNavigator.loadUrl(loadUrl)
        }
    }

    // Tracks page entry once per run of this effect; a change of state, loadUrl or entrySource
    // restarts it with hasTracked reset.
    LaunchedEffect(webViewState, loadUrl, entrySource) {
        // Without an entry source nothing is tracked.
        if (entrySource.isBlank()) return@LaunchedEffect
        var hasTracked = false
        snapshotFlow { webViewState.loadingState to webViewState.lastLoadedUrl }.collect { (loadingState, lastLoadedUrl) ->
            if (!hasTracked && loadingState is LoadingState.Finished) {
                // Falls back to loadUrl when the state has not yet recorded a loaded URL.
                val pageUrl = lastLoadedUrl ?: loadUrl
                // Set before the track calls, so later Finished emissions from a reload or in-page
                // navigation do not track again, although collection keeps running.
                hasTracked = true
                if (SilverValentineActivityTrack.isActivityUrl(pageUrl)) {
                    SilverValentineActivityTrack.trackEnterPage(entrySource)
                }
                ActivityDataTrack.trackEnterActivityPage(pageUrl, activityName, entrySource)
            }
        }
    }

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            Box(Modifier.fillMaxWidth().background(Color.White)) {
                ResImage(
                    Res.drawable.navigate_back,
                    Modifier.padding(10.dp).size(24.dp).align(Alignment.CenterStart).noIndicationClickable {
                        // Back steps through the WebView's history first and pops the screen only
                        // when no history is left.
                        if (webViewState.webView?.canGoBack() == true) {
                            webViewState.webView?.goBack()
                        } else {
                            pop()
                        }
                    },
                )
                Text(
                    text = webViewState.pageTitle ?: "",
                    modifier = Modifier.align(Alignment.Center).padding(horizontal = 88.dp),
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ResImage(
                        Res.drawable.ic_refresh,
                        Modifier.size(18.dp).noIndicationClickable { webViewNavigator.reload() },
                        colorFilter = ColorFilter.tint(darkTextColor),
                    )
                    ResImage(
                        Res.drawable.ic_share,
                        Modifier.size(18.dp).noIndicationClickable {
                            // Reads the state when the click happens, so the share uses the page
                            // that is showing now rather than the initial URL.
                            onShareClick(webViewState, loadUrl, activityName, scope, shareImage)
                        },
                    )
                }
            }
            WebView(
                webViewState,
                Modifier.background(Color.White).fillMaxSize(),
                navigator = webViewNavigator,
                webViewJsBridge = jsBridge,
            )
        }
        // Declared after the Column inside the Box, so the animation draws on top of the page.
        if (vapUrl.isNotEmpty()) {
            Vap(vapUrl, Modifier.fillMaxSize()) {
                // Clears the URL before calling the stored callback, which removes the overlay
                // even if the callback sets up another animation.
                vapUrl = ""
                onVapFinish()
            }
        }
    }
}

private fun onShareClick(
    state: WebViewState,
    url: String,
    activityName: String,
    scope: CoroutineScope,
    shareImage: String,
) {
    // Blank or missing values fall back to the URL this screen was opened with.
    val pageUrl = state.lastLoadedUrl?.takeIf { it.isNotBlank() } ?: url
    // "分享" is used as the title when the page has none; it is also checked below so that this
    // fallback never becomes the activity name.
    val pageTitle = state.pageTitle?.takeIf { it.isNotBlank() } ?: "分享"
    // Example: if resolveActivityName returns "" and the page title is "Spring Fest", the name is
    // "Spring Fest"; with no page title it becomes "" and then "活动".
    val currentActivityName = ActivityDataTrack.resolveActivityName(pageUrl, activityName)
        .ifBlank { pageTitle.takeIf { it != "分享" } ?: "" }
        .ifBlank { "活动" }
    // getString is a suspend call, so building and navigating happen inside a coroutine on the
    // screen's scope.
    scope.launch {
        navigate(
            ShareToFriendPage(
                content = getString(Res.string.activity_share_invite, currentActivityName),
                image = shareImage,
                shareType = 8,
                bizId = pageUrl,
                title = pageTitle,
            )
        )
    }
}

private fun refreshAvatarAndFrameFromServer() {
    // Requires a logged-in account with a non-empty id; otherwise nothing is fetched.
    if (!AccountManager.isLogin) return
    val accountId = AccountManager.accountId.ifEmpty { return }
    ioCoroutine().launch {
        // A null response or a missing account ends the coroutine without changing anything.
        val profile = UserApi.getProfile(accountId)?.data?.account ?: return@launch
        // The IO coroutine fetches, and the account update is switched to the main dispatcher.
        // Only the avatar and frame fields are copied.
        withContext(Dispatchers.Main) {
            AccountManager.updateAccount {
                this.avatar = profile.avatar
                this.avatarSmallUrl = profile.avatarSmallUrl
                this.avatarStaticUrl = profile.avatarStaticUrl
                this.frame = profile.frame
                this.frameSmallUrl = profile.frameSmallUrl
                this.frameStaticUrl = profile.frameStaticUrl
            }
        }
    }
}
