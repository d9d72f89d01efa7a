package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_square_rank
import and.composeapp.generated.resources.gift_star_top_list
import and.composeapp.generated.resources.gift_top_list
import and.composeapp.generated.resources.host_rank_weekly_total
import and.composeapp.generated.resources.host_top_list
import and.composeapp.generated.resources.me_page_my_family
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.family.FamilySquarePage
import business.home.HomePage
import business.party.GiftStarAllGiftsPage
import business.party.GiftStarGiftRankPage
import business.party.PartyPageModel
import business.party.VoiceRoomRankPage
import business.party.VoiceRoomRankRulePage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J33 Room rankings: VoiceRoomRankPage opens (its one caller, the family square's rank button:
 * openFamilyRankPage; 我的 → my family leads there without a family) on the family tab; the host
 * tab asks v1/party_host_growth/host_stone_rank and shows the ranked hosts; the gift-star list opens a gift's own ranking.
 */
@RunWith(RobolectricTestRunner::class)
class J33RankingsTest {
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
    fun hostTabShowsTheRankedHosts() {
        openHostTab()
        run.settle(1000)

        assertTrue(run.printScreen(), run.nodes(hasText(HOST)).fetchSemanticsNodes().isNotEmpty())

        // the title bar's rules icon (an image without a label, level with the tabs) opens the rules
        run.tapActionBeside(run.text(Res.string.host_top_list))
        run.settleUntil { topScreen is VoiceRoomRankRulePage && nodes(hasText("一、什么是财富榜？")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("一、什么是财富榜？")).fetchSemanticsNodes().isNotEmpty())
    }

    /** The host tab's period tabs (daily / weekly / monthly): tapping the weekly one moves its pager and asks the weekly host ranking. */
    @Test
    fun hostTabWeeklyPeriodAsksTheWeeklyRanking() {
        openHostTab()
        run.settleUntil { nodes(hasText(HOST)).fetchSemanticsNodes().isNotEmpty() }.settle(500)

        run.nodes(hasText(run.text(Res.string.host_rank_weekly_total))).onFirst().performClick()
        val weekly = { run.backend.received.any { it.path == "v1/party_host_growth/host_stone_rank" && it.query["rank_time_type"] == "WEEK" } }
        run.settleUntil(5000) { weekly() }

        assertTrue(run.backend.received.filter { it.path == "v1/party_host_growth/host_stone_rank" }.toString(), weekly())
    }

    /** The party tab's rank icon (left of its search icon, beside the room-type tabs) opens the ranking on its host tab. */
    @Test
    fun partyTabRankIconOpensTheRanking() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/party_host_growth/host_stone_rank", """{"items": [{"id": "a7", "rank": 1, "score": 500, "account": {"id": "a7", "name": "$HOST"}}]}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)

        run.tapActionBeside(PartyPageModel.FOLLOW_TAB, before = 1)
        run.settleUntil { topScreen is VoiceRoomRankPage && nodes(hasText(HOST)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is VoiceRoomRankPage)
        assertTrue(run.printScreen(), run.nodes(hasText(HOST)).fetchSemanticsNodes().isNotEmpty())
    }

    /** Gift tab → gift-star list → 全部礼物 lists the exhibited gifts; a gift opens its rank (v1/rank/gift_star/list_ranks). */
    @Test
    fun giftStarShowsAGiftsRanking() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/rank/gift_star/list_exhibitions", """{"items": [{"id": "e1", "gift_id": "g9", "gift": {"id": "g9", "name": "$GIFT", "price": 520}}]}""")
            .answer("v1/rank/gift_star/list_ranks", """{"items": [{"id": "a8", "rank": 1, "score": 88, "account": {"id": "a8", "name": "$STAR"}}]}""")
        openRankings(data)
        run.nodes(hasText(run.text(Res.string.gift_top_list))).onFirst().performClick()
        run.settle(1000)
        run.nodes(hasText(run.text(Res.string.gift_star_top_list))).onLast().performClick()
        run.settleUntil(5000) { nodes(hasText("全部礼物")).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasText("全部礼物")).performClick()
        run.settleUntil { topScreen is GiftStarAllGiftsPage && nodes(hasText(GIFT)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(GIFT)).performClick()
        run.settleUntil { topScreen is GiftStarGiftRankPage && backend.received.any { it.path == "v1/rank/gift_star/list_ranks" && it.query["gift_id"] == "g9" } }
        run.settle(500)

        assertTrue(run.backend.received.filter { it.path == "v1/rank/gift_star/list_ranks" }.toString(),
            run.backend.received.any { it.path == "v1/rank/gift_star/list_ranks" && it.query["gift_id"] == "g9" })
        assertTrue(run.printScreen(), run.nodes(hasText(STAR)).fetchSemanticsNodes().isNotEmpty())
    }

    /** The ranking's host tab, its first page (v1/party_host_growth/host_stone_rank) listing [HOST]. */
    private fun openHostTab() {
        openRankings(DataFolder(folder.newFolder("data"))
            .answer("v1/party_host_growth/host_stone_rank", """{"items": [{"id": "a7", "rank": 1, "score": 500, "account": {"id": "a7", "name": "$HOST"}}]}"""))
        run.settle(1000)
        run.nodes(hasText(run.text(Res.string.host_top_list))).onFirst().performClick()
        run.settleUntil { backend.received.any { it.path == "v1/party_host_growth/host_stone_rank" } }
    }

    /** 我的 → my family: without a family (v1/family/mine) that is the family square, whose rank action opens VoiceRoomRankPage. */
    private fun openRankings(data: DataFolder) {
        run = AppRun(data.answer("v1/family/mine", "{}").dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openMeEntry(run.text(Res.string.me_page_my_family))
        run.settleUntil { topScreen is FamilySquarePage && nodes(hasText(text(Res.string.family_square_rank))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.family_square_rank))).performClick()
        run.settleUntil { topScreen is VoiceRoomRankPage }
    }

    private companion object {
        const val GIFT = "J33 rose"
        const val STAR = "J33 star"
        const val HOST = "J33 host"
    }
}
