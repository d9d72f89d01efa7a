package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_page_my_coins
import and.composeapp.generated.resources.vip_my_coin_bill
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.vip.CoinBillsPage
import business.vip.ExposureBuyHelpPager
import business.vip.MyCoinsPage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J37 Recharge coins, view bills: the Me tab's coin entry opens MyCoinsPage with the balance the
 * backend serves; its recharge sheet orders the chosen product (v1/payment/buy) and stays unpaid;
 * the bill link lists the trade logs.
 */
@RunWith(RobolectricTestRunner::class)
class J37CoinsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /** Signs in, taps the Me tab (我的) and its coin entry (MePage.getFunctionIcons), waits for the balance. */
    private fun openMyCoins(data: DataFolder) {
        data.answer("v1/payment/get_account_coin", """{"charge_coin": 4321, "free_coin": 1000}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        run.openMeEntry(run.text(Res.string.me_page_my_coins))
        run.settleUntil { topScreen is MyCoinsPage && shows(TOTAL) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MyCoinsPage)
    }

    private fun shows(text: String) = run.nodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun myCoinsShowsTheBalanceAndOrdersARechargeUnpaid() {
        // loadRechargeProducts marks the product of original price 600 as the default, not the first
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/mall/list_products",
            """{"items": [{"id": "p30", "price": 300, "original_price": 300, "amount": 30},
                          {"id": "p60", "price": 600, "original_price": 600, "amount": 60}]}""",
        )
        openMyCoins(data)
        run.node(hasText(TOTAL)).assertExists()
        run.node(hasText("4321")).assertExists()

        // The recharge button is the card's one clickable image beside the balance (no text of its own).
        val noText = SemanticsMatcher("has no text child") { n -> n.children.none { SemanticsProperties.Text in it.config } }
        run.node(hasClickAction() and hasParent(hasAnyChild(hasText(TOTAL))) and noText).performClick()
        run.settleUntil { shows("60金币") }
        run.node(hasText("立即充值")).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/payment/buy" } }

        val buy = run.backend.received.last { it.path == "v1/payment/buy" }
        val body = Json.parseToJsonElement(buy.rawBody ?: "{}").jsonObject
        assertEquals("p60", body["product_id"]?.jsonPrimitive?.content)
        assertEquals("alipay-app", body["channel_id"]?.jsonPrimitive?.content)
        // The stand-in's order has no pay token: nothing is paid and the sheet stays open.
        run.settle(1000)
        run.node(hasText("立即充值")).assertExists()
    }

    @Test
    fun billLinkListsTheTradeLogs() {
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/payment/list_trade_logs",
            """{"items": [{"id": "t1", "source_type": 3, "amount": 10, "amount_sub": -3}], "source_type_text_map": {"3": "$BILL"}}""",
        )
        openMyCoins(data)
        run.node(hasText(run.text(Res.string.vip_my_coin_bill))).performClick()
        run.settleUntil { topScreen is CoinBillsPage && shows(BILL) }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}\n${run.backend.received.map { it.path }}", shows(BILL))
        // amount plus amount_sub, signed
        run.node(hasText("+7 咩币")).assertExists()
        assertEquals("1", run.backend.received.last { it.path == "v1/payment/list_trade_logs" }.query["trade_type"])

        // the title bar's help action
        run.node(hasText("帮助")).performClick()
        run.settleUntil { topScreen is ExposureBuyHelpPager }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ExposureBuyHelpPager)
    }

    /** A pull on the page, short of a refresh, fills the refresh indicator's ring with the pull. */
    @Test
    fun aPullFillsTheRefreshRing() {
        openMyCoins(DataFolder(folder.newFolder("data")))
        run.node(hasText(TOTAL)).performTouchInput { down(center); moveBy(Offset(0f, 20.dp.toPx())); moveBy(Offset(0f, 30.dp.toPx())) }
        run.settle(300)

        val ring = SemanticsMatcher("pull progress") { (it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.current ?: 0f) > 0f }
        assertTrue(run.printScreen(), run.nodes(ring).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText(TOTAL)).performTouchInput { up() }
    }

    private companion object {
        const val TOTAL = "5321"
        const val BILL = "J37 bill from the stand-in backend"
    }
}
