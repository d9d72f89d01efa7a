package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_load_failure
import and.composeapp.generated.resources.dollMachine_loading
import and.composeapp.generated.resources.dollMachine_pick_record
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.game.dollMachine.DollMachineDrawsRecordPage
import business.game.dollMachine.DollMachinePage
import business.game.dollMachine.rank.DollMachineRankPage
import business.home.HomePage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J57 Doll (claw) machine: the host's KorGE + Box2D can't run here, so the test checks the page is
 * joined to their stand-ins: signed in, the property bag's doll-machine card opens DollMachinePage, which asks v1/play/doll/detail and shows the balance, and its KorGE scene
 * (the stand-in stage with the Box2D world) loads the machine and reports ready; its pick record opens
 * DollMachineDrawsRecordPage with the draws of v1/play/doll/list_draw_logs. Nothing is paid.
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

    private companion object {
        const val CARD = "J57 doll card"
    }
}
