package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_page_my_ranks
import and.composeapp.generated.resources.me_rong_rank_blessing_ranking
import and.composeapp.generated.resources.me_rong_rank_blessing_value
import and.composeapp.generated.resources.me_rankingqa_blessing_ranking_tip
import and.composeapp.generated.resources.me_rong_rank_total_ranking
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.rongrongrank.RongRongRankPage
import business.me.rongrongrank.RongRongRankQAPage
import business.message.LoversNestPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Up to this long for the app's cold start to reach HomePage (splash, Business.init) on a slow machine. */
private const val STARTUP = 20_000L

/**
 * J46 CP ranking: the ranking page (the Me tab's side drawer's entry) shows the week's couples from
 * v1/rank/cp/list_week_ranks, and its total tab the couples from v1/rank/cp/list_ranks; a couple's
 * card opens their lovers' nest.
 */
@RunWith(RobolectricTestRunner::class)
class J46CpRankingTest {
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
    fun showsTheWeeklyAndTheTotalCouples() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/rank/cp/list_week_ranks", ranks("J46 Weekly Romeo", "J46 Weekly Juliet"))
            .answer("v1/rank/cp/list_ranks", ranks("J46 Total Romeo", "J46 Total Juliet"))
        openRanking(data.dir)
        run.settleUntil { topScreen is RongRongRankPage && nodes(hasText("J46 Weekly Romeo")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.backend.received.any { it.path == "v1/rank/cp/list_week_ranks" })
        assertTrue(run.printScreen(), run.nodes(hasText("J46 Weekly Romeo")).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText("J46 Weekly Juliet")).assertExists()

        run.node(hasText(run.text(Res.string.me_rong_rank_total_ranking))).performClick()
        run.settleUntil { nodes(hasText("J46 Total Romeo")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.backend.received.any { it.path == "v1/rank/cp/list_ranks" })
        run.node(hasText("J46 Total Romeo")).assertExists()

        // a couple's card opens the lovers' nest of its first account (tapped on its blessing value:
        // the names open the profiles)
        run.nodes(hasText(run.text(Res.string.me_rong_rank_blessing_value))).onLast().performClick()
        run.settleUntil { topScreen is LoversNestPage }
        assertEquals("top screen: ${run.topScreen}", "a3", (run.topScreen as? LoversNestPage)?.targetId)
    }

    /** RongRongRankPage's info icon (an image action) opens the Q&A, which explains the blessing ranking. */
    @Test
    fun theQaExplainsTheBlessingRanking() {
        openRanking(folder.newFolder("data"))
        run.tapActionBeside(run.text(Res.string.me_rong_rank_blessing_ranking))
        run.settleUntil { topScreen is RongRongRankQAPage && nodes(hasText(text(Res.string.me_rankingqa_blessing_ranking_tip))).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.me_rankingqa_blessing_ranking_tip))).fetchSemanticsNodes().isNotEmpty())
    }

    /** 我的 → the side drawer (DrawerContainer, a swipe from the right edge), whose ranking entry opens RongRongRankPage. */
    private fun openRanking(data: File) {
        run = AppRun(data, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        run.openDrawer().tapShown(run.node(hasText(run.text(Res.string.me_page_my_ranks))))
        run.settleUntil { topScreen is RongRongRankPage }
    }

    /**
     * IntimacyRankData (decoded with a strict Json: declared keys only): one row whose relation
     * bind names the two accounts.
     */
    private fun ranks(first: String, second: String) = """
        {
          "items": [{"id": "rb1", "rank": 1, "score": 520}],
          "relation_binds_map": {"rb1": {"id": "rb1", "account_ids": ["a3", "a4"]}},
          "accounts_map": {"a3": {"id": "a3", "name": "$first"}, "a4": {"id": "a4", "name": "$second"}},
          "page_more": false
        }
        """
}
