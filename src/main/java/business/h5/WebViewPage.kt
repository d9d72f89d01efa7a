package business.h5

import androidx.compose.runtime.Composable
import platform.RouteScreen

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

    /**
     * Every instance reports the same route, whatever its URL, so the page's arguments travel on
     * the object rather than the route.
     */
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
