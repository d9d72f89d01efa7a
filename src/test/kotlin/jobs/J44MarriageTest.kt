package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_coin
import and.composeapp.generated.resources.lover_nest_force_break_relationship
import and.composeapp.generated.resources.lover_nest_negotiate_break_relationship
import and.composeapp.generated.resources.mall_buy_ring
import and.composeapp.generated.resources.mall_pay_coin_certain
import and.composeapp.generated.resources.marriage_break_relationship_apply
import and.composeapp.generated.resources.marriage_divorce_apply
import and.composeapp.generated.resources.marriage_divorce_apply_page_title
import and.composeapp.generated.resources.marriage_divorce_apply_failure_toast
import and.composeapp.generated.resources.marriage_ring_page_title
import and.composeapp.generated.resources.propose_add_and_wear
import and.composeapp.generated.resources.propose_add_and_wear_toast
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.marriage.DivorceIntroPage
import business.marriage.DivorcePage
import business.marriage.ForceDivorcePage
import business.marriage.ProposeRingPage
import business.message.AddLoversRingPage
import business.message.LoversNestPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.navigate
import org.robolectric.shadows.ShadowToast
import org.jetbrains.compose.resources.StringResource

/** Up to this long for the app's cold start to reach HomePage (splash, Business.init) on a slow machine. */
private const val STARTUP = 20_000L

/**
 * J44 Marriage: from one's lovers' nest (the Me tab's side drawer's entry), its more menu's divorce
 * entry opens DivorcePage for the partner served by v1/relation_bind/cp_relation_detail; it sends the
 * typed reason to v1/relation_unbind_apply/submit and closes.
 */
@RunWith(RobolectricTestRunner::class)
class J44MarriageTest {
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
    fun divorceAsksTheServedPartner() {
        startInNest(DataFolder(folder.newFolder("data")))
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is LoversNestPage)
        run.node(hasText(NEST_PARTNER)).assertExists()

        // "协议解除关系" opens DivorcePage with the other partner.
        tapNestMenu(Res.string.lover_nest_negotiate_break_relationship)
        run.settleUntil { topScreen is DivorcePage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasSetTextAction()).performTextInput(REASON)
        run.nodes(hasText(run.text(Res.string.marriage_divorce_apply))).onLast().performClick()
        run.settleUntil { topScreen !is DivorcePage }

        val apply = run.backend.received.lastOrNull { it.path == "v1/relation_unbind_apply/submit" }
        assertEquals(mapOf("friend_id" to "a2", "relation_type" to "1", "apply_reason" to REASON), apply?.body)
        assertTrue("top screen: ${run.topScreen}", run.topScreen is LoversNestPage)
    }

    @Test
    fun addsAndWearsARingFromTheBag() {
        startInNest(DataFolder(folder.newFolder("data"))
            .answer("v1/prop/list_bags", BAG)
            .answer("v1/relation_bind/cp_relation/add_ring", """{"prop_id": "bp1"}"""))

        // one's own nest: the ring section's title opens AddLoversRingPage with the relation
        run.node(hasText(run.text(Res.string.marriage_ring_page_title))).performClick()
        // the bag's ring tile shows its count once the page has loaded
        run.settleUntil { topScreen is AddLoversRingPage && nodes(hasText("×1")).fetchSemanticsNodes().isNotEmpty() }
        run.settle(300)
        // the bag's first ring is preselected: the bottom button, then the dialog's same-named button
        run.nodes(hasText(run.text(Res.string.propose_add_and_wear))).onLast().performClick()
        run.settleUntil { nodes(hasText(RING)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(run.text(Res.string.propose_add_and_wear))).onLast().performClick()
        run.settleUntil { backend.received.any { it.path == "v1/relation_bind/cp_relation/change_ring" } }

        val add = run.backend.received.lastOrNull { it.path == "v1/relation_bind/cp_relation/add_ring" }?.body
        assertEquals(mapOf("relation_id" to "rb1", "product_id" to "r1"), add)
        val change = run.backend.received.lastOrNull { it.path == "v1/relation_bind/cp_relation/change_ring" }?.body
        assertEquals(mapOf("relation_id" to "rb1", "product_id" to "r1", "bind_prop_id" to "bp1"), change)
        run.settle(300)
        assertTrue(ShadowToast.showedToast(run.text(Res.string.propose_add_and_wear_toast)))
    }

    @Test
    fun anEmptyReasonIsRefusedWithoutARequest() {
        startInNest(DataFolder(folder.newFolder("data")))
        tapNestMenu(Res.string.lover_nest_negotiate_break_relationship)
        run.settleUntil { topScreen is DivorcePage && nodes(hasText(NEST_PARTNER)).fetchSemanticsNodes().isNotEmpty() }

        run.nodes(hasText(run.text(Res.string.marriage_divorce_apply))).onLast().performClick()
        run.settle(500)

        assertTrue(ShadowToast.showedToast(run.text(Res.string.marriage_divorce_apply_failure_toast)))
        assertTrue(run.backend.received.none { it.path == "v1/relation_unbind_apply/submit" })
        assertTrue("top screen: ${run.topScreen}", run.topScreen is DivorcePage)
    }

    /** The help icons of DivorcePage and ForceDivorcePage (their title bars' image actions) open DivorceIntroPage. */
    @Test
    fun divorcePagesOpenTheirHelp() {
        startInNest(DataFolder(folder.newFolder("data")))
        tapNestMenu(Res.string.lover_nest_negotiate_break_relationship)
        run.settleUntil { topScreen is DivorcePage && nodes(hasText(NEST_PARTNER)).fetchSemanticsNodes().isNotEmpty() }
        run.tapActionBeside(run.text(Res.string.marriage_divorce_apply_page_title))
        run.settleUntil { topScreen is DivorceIntroPage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is DivorceIntroPage)

        // back to the nest: its forced-divorce entry
        repeat(2) { (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); run.settle(800) }
        run.settleUntil { topScreen is LoversNestPage }
        tapNestMenu(Res.string.lover_nest_force_break_relationship)
        run.settleUntil { topScreen is ForceDivorcePage }
        run.tapActionBeside(run.text(Res.string.marriage_break_relationship_apply))
        run.settleUntil { topScreen is DivorceIntroPage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is DivorceIntroPage)
    }

    /** The ring shop (ProposeRingPage: the nest's ring section → AddLoversRingPage's buy-ring link) lists v1/prop/list_by_type; buying a ring sends v2/prop/buy_from_mall (unpaid). */
    @Test
    fun buysAServedRing() {
        startInNest(DataFolder(folder.newFolder("data"))
            .answer("v1/prop/list_by_type", """{"items": [{"id": "r7", "name": "$SHOP_RING", "price": 520, "source_type": 1}], "page_more": false}"""))
        run.node(hasText(run.text(Res.string.marriage_ring_page_title))).performClick()
        // the header's link: a row holding its text and an arrow
        val link = hasClickAction() and hasAnyChild(hasText(run.text(Res.string.mall_buy_ring)))
        run.settleUntil { topScreen is AddLoversRingPage && nodes(link).fetchSemanticsNodes().isNotEmpty() }
        run.node(link).performClick()
        run.settleUntil { topScreen is ProposeRingPage && nodes(hasText(SHOP_RING)).fetchSemanticsNodes().isNotEmpty() }

        // the ring's price button, then the ring dialog's buy button and the pay dialog's confirm
        run.node(hasText("520")).performClick()
        val buy = hasText("520" + run.text(Res.string.common_coin))
        run.settleUntil { nodes(buy).fetchSemanticsNodes().isNotEmpty() }
        run.node(buy).performClick()
        val confirm = hasText(run.text(Res.string.mall_pay_coin_certain), substring = true)
        run.settleUntil { nodes(confirm).fetchSemanticsNodes().isNotEmpty() }
        run.node(confirm).performClick()
        run.settleUntil { backend.received.any { it.path == "v2/prop/buy_from_mall" } }
        assertEquals("r7", run.backend.received.lastOrNull { it.path == "v2/prop/buy_from_mall" }?.body?.get("product_id"))
    }

    /** The ring shop opened while the coin balance is refused shows a blank balance, not the word null. */
    @Test
    fun ringShopWithoutABalanceShowsNoNull() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/prop/list_by_type", """{"items": [{"id": "r7", "name": "$SHOP_RING", "price": 520, "source_type": 1}], "page_more": false}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        data.answer("v1/payment/get_account_coin.error", """{"code": 30001, "msg": "J44 no balance"}""")
        navigate(ProposeRingPage())
        run.settleUntil { topScreen is ProposeRingPage && nodes(hasText(SHOP_RING)).fetchSemanticsNodes().isNotEmpty() }
        run.settleUntil { backend.received.any { it.path == "v1/payment/get_account_coin" } }.settle(500)

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ProposeRingPage)
        assertTrue(run.printScreen(), run.nodes(hasText("null")).fetchSemanticsNodes().isEmpty())
    }

    /** Signs in with [data] and opens one's own nest. */
    private fun startInNest(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }.openNest()
    }

    /** The nest's more button (its title bar's 24 dp image without a label) opens the menu; taps [entry] there. */
    private fun tapNestMenu(entry: StringResource) {
        run.clickableOfWidth(24..24).performClick()
        val item = hasText(run.text(entry))
        run.settleUntil(3000) { nodes(item).fetchSemanticsNodes().isNotEmpty() }
        run.node(item).performClick()
    }

    private companion object {
        const val SHOP_RING = "J44 Gold Ring"
        const val REASON = "J44 we agreed to part"

        const val RING = "J44 Silver Ring"

        /** BagPropertyContainer: one ring in the bag, its product in props_map. */
        const val BAG = """
        {
          "items": [{"id": "bag1", "product_id": "r1", "prop_type": 9, "count": 1}],
          "props_map": {"r1": {"id": "r1", "name": "$RING"}},
          "page_more": false
        }
        """
    }
}
