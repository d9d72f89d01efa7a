package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_page_vip
import and.composeapp.generated.resources.vip_detail_buy_vip
import and.composeapp.generated.resources.vip_detail_present_friend
import and.composeapp.generated.resources.vip_detail_renewal_immediately
import and.composeapp.generated.resources.vip_detail_right_emoji_content
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.vip.GiveVipPage
import business.vip.VipDetailPage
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

/**
 * J38 Buy or give VIP: the Me tab's VIP entry opens VipDetailPage, which lists the VIP cards of
 * v1/mall/list_products; its buy button asks v1/payment/buy for an order of the card picked (the stand-in's has no pay token: unpaid); its "present to a friend"
 * button opens GiveVipPage, which lists the VIP cards of v1/mall/list_products and orders nothing
 * until a friend is chosen.
 */
@RunWith(RobolectricTestRunner::class)
class J38VipTest {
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

    private fun openVip(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openMeEntry(run.text(Res.string.me_page_vip))
        run.settleUntil { topScreen is VipDetailPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is VipDetailPage)
    }

    @Test
    fun buyVipAsksForAnOrderAndStaysUnpaid() {
        openVip(DataFolder(folder.newFolder("data")).answer("v1/mall/list_products", PRODUCTS))
        // the page lists the served products (the first is picked): pick the second
        run.settleUntil { shows(CARD_2) }
        run.node(hasText(CARD_2)).performClick()
        // No vip card (VipDetailPage's loadVipState): the button reads "buy", not "renew" (the rights grid's titles
        // read the same placeholder as "renew").
        assertFalse(run.nodes(hasText(run.text(Res.string.vip_detail_renewal_immediately)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText(run.text(Res.string.vip_detail_buy_vip))).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/payment/buy" } }

        val order = run.backend.received.lastOrNull { it.path == "v1/payment/buy" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", order != null)
        val body = Json.parseToJsonElement(order!!.rawBody ?: "{}").jsonObject
        assertEquals("alipay-app", body["channel_id"]?.jsonPrimitive?.content)
        assertEquals("v90", body["product_id"]?.jsonPrimitive?.content)
        // unpaid: the page stays, no VIP state reload
        run.settle(1000)
        assertTrue(run.topScreen is VipDetailPage)
        // the bottom pager's page: the rights grid (a right's description)
        assertTrue(run.printScreen(), shows(run.text(Res.string.vip_detail_right_emoji_content)))
    }

    // VipDetailPage loads the account's vip card (loadVipState): a valid one → "renew".
    @Test
    fun withAValidVipCardTheButtonReadsRenew() {
        val now = System.currentTimeMillis()
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/account/profile",
            """{"account": {"id": "a1", "name": "Tester"}, "vip_card": {"id": "v1", "type": 1, "time": {"created_at": $now}, "valid_time": 2592000000}}""",
        )
        openVip(data)
        // the button (the rights grid's titles read the same placeholder as "renew", the page's title as "buy")
        val renew = hasText(run.text(Res.string.vip_detail_renewal_immediately)) and hasClickAction()
        run.settleUntil { nodes(renew).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(renew).fetchSemanticsNodes().isNotEmpty())
        assertFalse(run.printScreen(), run.nodes(hasText(run.text(Res.string.vip_detail_buy_vip)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun giveVipListsTheCardsAndOrdersNothingWithoutAFriend() {
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/mall/list_products",
            """{"items": [{"id": "v30", "name": "$CARD", "price": 3000, "original_price": 3000, "amount": 30}]}""",
        )
        openVip(data)
        run.node(hasText(run.text(Res.string.vip_detail_present_friend))).performClick()
        run.settleUntil { topScreen is GiveVipPage && shows(CARD) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(CARD))
        val list = run.backend.received.last { it.path == "v1/mall/list_products" }
        assertEquals("2" to "1", list.query["product_type"] to list.query["product_sub_type"])

        // The first card is chosen: the submit button shows its price, but stays idle without a friend.
        val submit = run.nodes(hasText("30.0", substring = true)).fetchSemanticsNodes()
        assertTrue(run.printScreen(), submit.isNotEmpty())
        run.nodes(hasText("30.0", substring = true)).onLastNode().performClick()
        run.settle(1000)
        assertFalse(run.backend.received.any { it.path == "v1/payment/buy" })
    }

    private fun androidx.compose.ui.test.SemanticsNodeInteractionCollection.onLastNode() = this[fetchSemanticsNodes().size - 1]

    private companion object {
        const val CARD = "J38 month card"
        const val CARD_2 = "J38 season card"
        const val PRODUCTS = """{"items": [{"id": "v30", "name": "$CARD", "price": 3000, "amount": 30}, {"id": "v90", "name": "$CARD_2", "price": 8000, "amount": 90}]}"""
    }
}
