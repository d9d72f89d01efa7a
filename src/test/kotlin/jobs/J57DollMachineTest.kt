package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_load_failure
import and.composeapp.generated.resources.dollMachine_loading
import and.composeapp.generated.resources.dollMachine_accumulate_pick_can_take
import and.composeapp.generated.resources.dollMachine_pick_record
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.game.dollMachine.DollMachineDrawsRecordPage
import business.game.dollMachine.DollMachinePage
import business.game.dollMachine.rank.DollMachineRankPage
import business.home.HomePage
import business.vip.MyCoinsPage
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * J57 Doll (claw) machine: the host's KorGE + Box2D can't run here, so the test checks the page is
 * joined to their stand-ins: signed in, the property bag's doll-machine card opens DollMachinePage, which asks v1/play/doll/detail and shows the balance, and its KorGE scene
 * (the stand-in stage with the Box2D world) loads the machine and reports ready; its pick record opens
 * DollMachineDrawsRecordPage with the draws of v1/play/doll/list_draw_logs; a reached accumulated reward is
 * picked and claimed, a full chest opened, the play button priced. Nothing is paid (a pay is refused).
 */
@RunWith(RobolectricTestRunner::class)
class J57DollMachineTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /** 我的 → the bag, whose owned doll-machine card (sub type 14) opens DollMachinePage. */
    private fun openMachine(data: DataFolder) {
        data.answer("v1/prop/list_disposable_props",
            """{"props": [{"id": "d14", "name": "$CARD", "sub_type": 14}], "prop_bags_map": {"d14": {"id": "b1", "product_id": "d14", "count": 1}}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.openBag(CARD)
        run.node(hasText(CARD)).performClick()
        run.settleUntil { topScreen is DollMachinePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is DollMachinePage)
    }

    @Test
    fun pickRecordListsTheDraws() {
        // The page's "pick record" text opens DollMachineDrawsRecordPage, which lists v1/play/doll/list_draw_logs.
        openMachine(DataFolder(folder.newFolder("data")).answer("v1/play/doll/list_draw_logs",
            """{"items": [{"id": "d1", "source_type": 1, "product_name": "J57 Plush bear", "product_amount": 2}], "page_more": false}"""))
        run.settleUntil(3000) { nodes(hasText(text(Res.string.dollMachine_pick_record))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.dollMachine_pick_record))).performClick()
        run.settleUntil { topScreen is DollMachineDrawsRecordPage && nodes(hasText("J57 Plush bear * 2")).fetchSemanticsNodes().isNotEmpty() }

        assertTrue("top screen: ${run.topScreen}", run.topScreen is DollMachineDrawsRecordPage)
        assertTrue(run.printScreen(), run.nodes(hasText("J57 Plush bear * 2")).fetchSemanticsNodes().isNotEmpty())
    }

    /** The rank art beside help (no label: the title row's second tap target) opens DollMachineRankPage with v1/rank/doll/list_day_ranks. */
    @Test
    fun rankListsTheDayRanks() {
        openMachine(DataFolder(folder.newFolder("data")).answer("v1/rank/doll/list_day_ranks",
            """{"items": [{"id": "a7", "rank": 1, "score": 5}], "accounts_map": {"a7": {"id": "a7", "name": "J57 champion"}}}"""))
        run.nodes(hasClickAction())[1].performClick()
        run.settleUntil { topScreen is DollMachineRankPage && nodes(hasText("J57 champion")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText("J57 champion")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun pageLoadsTheBalanceAndStartsTheScene() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/play/doll/detail", """{"coin": {"charge_coin": 10, "free_coin": 2}, "remain_count": 3}""")
        openMachine(data)
        // the scene's place shows its loading text until the scene reports ready, its failure text if it fails
        val loading = hasText(run.text(Res.string.dollMachine_loading))
        run.settleUntil { nodes(loading).fetchSemanticsNodes().isEmpty() && nodes(hasText("币 12")).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(run.backend.received.any { it.path == "v1/play/doll/detail" })
        assertTrue(run.backend.received.any { it.path == "v1/play/doll/list_draw_dot" })
        assertTrue(run.printScreen(), run.nodes(hasText("币 12")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(loading).fetchSemanticsNodes().isEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.dollMachine_load_failure))).fetchSemanticsNodes().isEmpty())
        assertTrue(run.backend.received.none { it.path == "v1/play/doll/pay" })
    }

    /** A reached self-pick reward opens its package; the product picked is taken (accumulate_draw_pack) and shown. */
    @Test
    fun accumulatedRewardIsClaimed() {
        openMachine(DataFolder(folder.newFolder("data"))
            .answer("v1/play/doll/detail", """{"month_count": 10, "draw": {"accumulate_draws": [{"code": "pk1", "count": 10, "is_select_package": true}]},
                "product_code_map": {"pk1": {"id": "pk1", "code": "pk1", "name": "J57 Pack"}}}""")
            .answer("v1/mall/get_package_product", """{"product_map": {"x1": {"id": "x1", "code": "x1", "name": "J57 Bear"}}}"""))
        run.settleUntil { nodes(hasText("J57 Pack")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasClickAction() and hasAnyDescendant(hasText("J57 Pack"))).performClick()
        run.settleUntil { nodes(hasText("J57 Bear")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasClickAction() and hasAnyChild(hasText("J57 Bear"))).performClick()
        run.settle(300)
        // the dialog's take button, its last tap target
        run.nodes(hasClickAction()).onLast().performClick()
        val pick = hasText(run.text(Res.string.dollMachine_accumulate_pick_can_take))
        run.settleUntil { nodes(pick).fetchSemanticsNodes().isEmpty() && nodes(hasText("J57 Bear")).fetchSemanticsNodes().isNotEmpty() }

        val claim = run.backend.received.single { it.path == "v1/play/doll/accumulate_draw_pack" }
        assertEquals("pk1" to "x1", claim.query["package_code"] to claim.query["product_code"])
        assertTrue(run.printScreen(), run.nodes(pick).fetchSemanticsNodes().isEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText("J57 Bear")).fetchSemanticsNodes().isNotEmpty())
    }

    /** No catches to go (remain_count 0): the chest sheet's chest opens through v1/play/doll/chests_draws and shows the prize; once, however often tapped. */
    @Test
    fun fullChestOpens() {
        openMachine(DataFolder(folder.newFolder("data"))
            .answer("v1/play/doll/detail", """{"remain_count": 0, "coin": {"charge_coin": 5}}""")
            .answer("v1/play/doll/chests_draws", """{"level": 2, "product": {"id": "c1", "name": "J57 Chest prize"}}"""))
        run.settleUntil { nodes(hasText("币 5")).fetchSemanticsNodes().isNotEmpty() }
        // the chest button leads the bottom row, two places left of the pick record
        run.tapActionBeside(run.text(Res.string.dollMachine_pick_record), before = 2)
        run.settle(500)
        // the sheet's chest: its one tap target in the scrolling column
        run.node(hasClickAction() and hasAnyAncestor(hasScrollAction())).performClick()
        run.settleUntil { nodes(hasText("J57 Chest prize")).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(run.printScreen(), run.nodes(hasText("J57 Chest prize")).fetchSemanticsNodes().isNotEmpty())

        // back closes the prize; the emptied chest, tapped again, opens nothing
        ShadowDialog.getLatestDialog().onBackPressed()
        run.settleUntil { nodes(hasText("J57 Chest prize")).fetchSemanticsNodes().isEmpty() }
        run.node(hasClickAction() and hasAnyAncestor(hasScrollAction())).performClick()
        run.settleUntil(3000) { backend.received.count { it.path == "v1/play/doll/chests_draws" } > 1 }
        assertEquals(1, run.backend.received.count { it.path == "v1/play/doll/chests_draws" })
    }

    /** A VIP's play button shows the draw's VIP price, not its plain price. */
    @Test
    fun vipSeesTheVipPrice() {
        openMachine(DataFolder(folder.newFolder("data"))
            .answer("v1/play/doll/detail", """{"is_vip": true, "draw": {"price": 130, "vip_price": 120}}"""))
        run.settleUntil { nodes(hasText("120")).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(run.printScreen(), run.nodes(hasText("120")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText("130")).fetchSemanticsNodes().isEmpty())
    }

    /** A pay refused for too few coins (30001) opens the coin page. */
    @Test
    fun tooFewCoinsOpensTheCoinPage() {
        val data = DataFolder(folder.newFolder("data"))
        File(data.dir, "v1/play/doll/pay.error.json").apply { parentFile.mkdirs() }.writeText("""{"code": 30001, "msg": "J57 refused"}""")
        openMachine(data)
        val loading = hasText(run.text(Res.string.dollMachine_loading))
        run.settleUntil { nodes(loading).fetchSemanticsNodes().isEmpty() }
        // the play button, the largest tap target
        val clickables = run.nodes(hasClickAction())
        val nodes = clickables.fetchSemanticsNodes()
        clickables[nodes.indices.maxBy { nodes[it].size.width * nodes[it].size.height }].performClick()
        run.settleUntil { topScreen is MyCoinsPage }

        assertTrue(run.backend.received.any { it.path == "v1/play/doll/pay" })
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MyCoinsPage)
    }

    private companion object {
        const val CARD = "J57 doll card"
    }
}
