package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_basic_gift_dialog_buyed
import and.composeapp.generated.resources.home_basic_gift_dialog_pay_comfirm
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.home.HomePage
import business.home.NewUserDirectPackPage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * J39 New-user pack: the mediator's newUserDirectPack link (as a mall banner or push hands it to
 * parseMediator) opens NewUserDirectPackPage, which loads v1/mall/get_new_user_pack_detail_v2; its buy
 * button and pay-channel sheet order the pack through v1/payment/buy (unpaid).
 */
@RunWith(RobolectricTestRunner::class)
class J39NewUserPackTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun shows(text: String) = run.nodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Signs in and follows the one-yuan pack link, as a banner or push hands it to parseMediator. */
    private fun openPack(detail: String) {
        val data = DataFolder(folder.newFolder("data")).answer("v1/mall/get_new_user_pack_detail_v2", detail)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        parseMediator("""welbelio-dm://dm/forward?param={"toPage":"newUserDirectPack","params":{"pack_type":1}}""")
        run.settleUntil { topScreen is NewUserDirectPackPage && backend.received.any { it.path == "v1/mall/get_new_user_pack_detail_v2" } }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is NewUserDirectPackPage)
        assertEquals("1", run.backend.received.last { it.path == "v1/mall/get_new_user_pack_detail_v2" }.query["pack_type"])
        run.settle(500)
    }

    @Test
    fun packLinkOpensThePackAndOrdersItUnpaid() {
        openPack("""{"pack": {"id": "pk1", "name": "J39 pack", "price": 100, "code": "1yuanxinrenlibao"}}""")

        // The buy button (a text-less image) is the page's one clickable: no reward cells are served.
        run.node(hasClickAction()).performScrollTo().performClick()
        run.settleUntil { shows(run.text(Res.string.home_basic_gift_dialog_pay_comfirm)) }
        // the sheet's title reads the same placeholder: the confirm button is the clickable one
        run.node(hasText(run.text(Res.string.home_basic_gift_dialog_pay_comfirm)) and hasClickAction()).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/payment/buy" } }

        val order = run.backend.received.lastOrNull { it.path == "v1/payment/buy" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", order != null)
        val body = Json.parseToJsonElement(order!!.rawBody ?: "{}").jsonObject
        assertEquals("pk1", body["product_id"]?.jsonPrimitive?.content)
        assertEquals("alipay-app", body["channel_id"]?.jsonPrimitive?.content)
        // unpaid: the page stays
        run.settle(500)
        assertTrue(run.topScreen is NewUserDirectPackPage)
    }

    @Test
    fun aBoughtPackIsNotOfferedAgain() {
        // has_buy: the page keeps no pack product, so the buy button only toasts and orders nothing
        openPack("""{"has_buy": true, "pack": {"id": "pk1", "name": "J39 pack", "price": 100}}""")
        run.node(hasClickAction()).performScrollTo().performClick()
        run.settle(1000)
        assertFalse(shows(run.text(Res.string.home_basic_gift_dialog_pay_comfirm)))
        assertFalse(run.backend.received.any { it.path == "v1/payment/buy" })
        assertEquals(run.text(Res.string.home_basic_gift_dialog_buyed), ShadowToast.getTextOfLatestToast())
    }
}
