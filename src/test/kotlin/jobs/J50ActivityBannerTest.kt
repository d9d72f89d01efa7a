package jobs

import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.contact.ContactPage
import business.h5.WebViewPage
import business.home.HomePage
import business.me.MyActivityBannerPage
import library.widget.webview.jsbridge.WebViewJsBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J50 Activity banners and H5 pages: the mediator key and://myActivity opens MyActivityBannerPage,
 * which shows the banners of v1/config/banner/list (position 9); a banner opens WebViewPage, whose
 * WebView loads its url with the session token in its cookies and the JS bridge attached; the
 * page's openPage call ("contact") opens ContactPage.
 */
@RunWith(RobolectricTestRunner::class)
class J50ActivityBannerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun bannerOpensItsH5PageWhoseBridgeOpensAPage() {
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/config/banner/list",
            """{"items": [{"id": "b1", "title": "$TITLE", "cover": "https://example.invalid/b1.png", "url": "$URL"}]}"""
        )
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        parseMediator("and://myActivity") // as a push or a banner link hands it over
        run.settleUntil(6000) { topScreen is MyActivityBannerPage && nodes(hasText(TITLE)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MyActivityBannerPage)
        assertEquals("9", run.backend.received.last { it.path == "v1/config/banner/list" }.query["position"])

        run.nodes(hasContentDescription("load_netImage")).onFirst().performClick() // the banner's cover
        run.settleUntil(5000) { topScreen is WebViewPage }
        val page = run.topScreen as? WebViewPage ?: throw AssertionError("top screen: ${run.topScreen}\n${run.printScreen()}")
        assertEquals(URL, page.url)
        run.settle(1000)
        val webView = run.find(WebView::class.java) ?: throw AssertionError("no WebView\n${run.printScreen()}")
        assertEquals(URL, shadowOf(webView).lastLoadedUrl)
        // the page gets the session through its cookies
        val cookies = CookieManager.getInstance().getCookie(URL).orEmpty()
        assertTrue("cookies: $cookies", cookies.contains("and-token=token-a1"))

        // what window.kmpJsBridge.callNative("openPage", {name: "contact"}) sends through the JS interface
        val bridge = shadowOf(webView).getJavascriptInterface("androidJsBridge") as WebViewJsBridge
        bridge.call("""{"callbackId": -1, "methodName": "openPage", "params": "{\"name\": \"contact\"}"}""")
        run.settleUntil(5000) { topScreen is ContactPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ContactPage)
    }

    private companion object {
        const val TITLE = "J50 banner"
        const val URL = "https://example.invalid/activity/j50.html"
    }
}
