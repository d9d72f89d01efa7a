package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.fans
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.fanClubs.FanClubDetailPage
import business.fanClubs.FanClubsMainPage
import business.fanClubs.MyFanClubsListPage
import business.home.HomePage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J34 Fan clubs: the mediator's fanClubsMain and myFanClubs keys (the app's only ways in) open the
 * fan-club pages; a club of the list opens FanClubDetailPage, which loads the club and its members
 * from the backend.
 */
@RunWith(RobolectricTestRunner::class)
class J34FanClubsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun signIn() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
    }

    /** My clubs' row's avatar opens the club, loaded by id (v1/fans_club/detail) with its members (v1/fans_club_member/list). */
    @Test
    fun myFanClubsOpensAClubDetail() {
        openClub("""{"items": [{"id": "m1", "club_id": "111", "member_id": "a6", "exp": 4321, "level": 3}],
            "accounts_map": {"a6": {"id": "a6", "name": "$FAN"}}}""")
        run.settleUntil { topScreen is FanClubDetailPage && nodes(hasText(FAN)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is FanClubDetailPage)
        run.node(hasText(ANCHOR)).assertExists()
        run.node(hasText("4321")).assertExists()
    }

    /** The club's first member page (20 fans) reports more (next_page_token p2): scrolled to its end, the list asks for p2 and shows its member under the first page. */
    @Test
    fun aClubsNextMemberPageJoinsTheFirst() {
        val items = (0 until 20).joinToString(", ") { """{"id": "m$it", "club_id": "111", "member_id": "b$it", "exp": ${100 + it}, "level": 1}""" }
        val accounts = (0 until 20).joinToString(", ") { """"b$it": {"id": "b$it", "name": "$FAN $it"}""" }
        val data = openClub("""{"items": [$items], "accounts_map": {$accounts}, "page_more": true, "next_page_token": "p2"}""")
        run.settleUntil { nodes(hasText("$FAN 0")).fetchSemanticsNodes().isNotEmpty() }.settle(500)
        data.answer("v1/fans_club_member/list", """{"items": [{"id": "m2", "club_id": "111", "member_id": "a7", "exp": 12, "level": 1}],
            "accounts_map": {"a7": {"id": "a7", "name": "$FAN2"}}, "page_more": false}""")

        run.nodes(hasScrollToIndexAction() and hasAnyDescendant(hasText("$FAN 0"))).onLast().performScrollToIndex(19)
        run.settleUntil { nodes(hasText(FAN2)).fetchSemanticsNodes().isNotEmpty() }
        val pages = run.backend.received.filter { it.path == "v1/fans_club_member/list" }
        assertEquals(pages.toString(), listOf("", "p2"), pages.map { it.query["page_token"].orEmpty() })
        run.node(hasText(FAN2)).assertExists()
        run.node(hasText("$FAN 19")).assertExists() // the first page's last member stays above it
    }

    /** Opens my clubs' first club (the list has no API: MyFanClubsListPageModel serves one fixed club, id 111) with [members] as its member page. */
    private fun openClub(members: String): DataFolder {
        val data = DataFolder(folder.root.resolve("data").apply { mkdirs() })
            .answer("v1/fans_club/detail", """{"fans_club": {"id": "111", "anchor_id": "a5", "name": "J34 club", "member_count": 2},
                "accounts_map": {"a5": {"id": "a5", "name": "$ANCHOR"}}}""")
            .answer("v1/fans_club_member/list", members)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        parseMediator("and://myFanClubs")
        // The first row's avatar (the clickable beside its rank) opens the club.
        val avatar = hasClickAction() and hasParent(hasAnyChild(hasText("1")))
        run.settleUntil { topScreen is MyFanClubsListPage && nodes(avatar).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MyFanClubsListPage)
        run.node(avatar).performClick()
        return data
    }

    @Test
    fun fanClubsMainOpens() {
        signIn()
        parseMediator("and://fanClubsMain")
        run.settleUntil { topScreen is FanClubsMainPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is FanClubsMainPage)
        run.node(hasText(run.text(Res.string.fans))).assertExists()
    }

    private companion object {
        const val ANCHOR = "J34 anchor"
        const val FAN = "J34 fan"
        const val FAN2 = "J34 second fan"
    }
}
