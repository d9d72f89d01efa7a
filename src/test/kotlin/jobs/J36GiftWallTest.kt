package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.guard_top_list
import and.composeapp.generated.resources.me_page_handbook
import and.composeapp.generated.resources.me_rightdrawer_gift_wall
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.activity.ComponentActivity
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.CodexDetailPage
import business.me.CodexIntroPage
import business.me.GiftWallPage
import business.me.MyCodexPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J36 Gift wall and codex: on the Me tab the right drawer (an edge swipe, HomeDrawerLayout) holds the
 * gift wall, which shows the gifts of v1/mall/account_gift_hand_books, and the codex, which lists
 * the collections of v1/account_prop_collection/list and opens one's detail.
 */
@RunWith(RobolectricTestRunner::class)
class J36GiftWallTest {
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

    /** Signs in, opens the Me tab and swipes its right drawer open from the right edge. */
    private fun openDrawer(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.openDrawer()
    }

    @Test
    fun giftWallShowsTheReceivedGifts() {
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/mall/account_gift_hand_books",
            """{"handbooks": [{"gift": {"id": "g1", "name": "$GIFT"}, "received": true, "received_count": 5},
                              {"gift": {"id": "g2", "name": "J36 other"}, "received": false}]}""",
        )
        openDrawer(data)
        // The drawer's gift wall entry; the badge wall after it reads the same placeholder.
        run.tapShown(run.nodes(hasText(run.text(Res.string.me_rightdrawer_gift_wall)))[0])
        run.settleUntil { topScreen is GiftWallPage && shows(GIFT) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(GIFT))

        run.node(hasText("x5")).assertExists()
        run.node(hasText("1/2")).assertExists()
        assertEquals("a1", run.backend.received.last { it.path == "v1/mall/account_gift_hand_books" }.query["account_id"])
    }

    @Test
    fun guardTabRanksTheSenders() {
        // the gift wall's second tab: v1/rank/gift/list_sender_ranks of the wall's owner, top three apart
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/rank/gift/list_sender_ranks",
            """{"items": [{"id": "k1", "rank": 1, "score": 900, "account": {"id": "s1", "name": "$TOP"}},
                          {"id": "k4", "rank": 4, "score": 100, "account": {"id": "s4", "name": "$FOURTH"}}]}""",
        )
        openDrawer(data)
        run.tapShown(run.nodes(hasText(run.text(Res.string.me_rightdrawer_gift_wall)))[0])
        run.settleUntil { topScreen is GiftWallPage }
        run.node(hasText(run.text(Res.string.guard_top_list))).performClick()
        run.settleUntil { shows(TOP) && shows(FOURTH) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(TOP) && shows(FOURTH))
        assertEquals("a1", run.backend.received.last { it.path == "v1/rank/gift/list_sender_ranks" }.query["receiver_id"])
    }

    /** The codex lists its collections; the title bar's intro icon (at its right edge) explains it, and a collection opens its detail. */
    @Test
    fun codexListsTheCollectionsExplainsItselfAndOpensOne() {
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/account_prop_collection/list",
            """{"items": [{"collection": {"id": "c1", "name": "$SET"}, "progress": {"progress": 2, "total": 5}}]}""",
        )
        openDrawer(data)
        run.tapShown(run.node(hasText(run.text(Res.string.me_page_handbook))))
        run.settleUntil { topScreen is MyCodexPage && shows(SET) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(SET))
        run.nodes(hasText("2/5"))[0].assertExists()

        run.toolbarMoreButton().performClick()
        run.settleUntil { topScreen is CodexIntroPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is CodexIntroPage)
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // The list's refresh spinner may still run on return (a late second load clears and refills the list): tap once it is gone.
        run.settleUntil { topScreen is MyCodexPage && shows(SET) && nodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }

        run.nodes(hasText(SET))[0].performClick()
        run.settleUntil { topScreen is CodexDetailPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is CodexDetailPage)
    }

    private companion object {
        const val GIFT = "J36 rose"
        const val SET = "J36 collection"
        const val TOP = "J36 top sender"
        const val FOURTH = "J36 fourth sender"
    }
}
