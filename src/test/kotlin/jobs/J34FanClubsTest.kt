package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.fans
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.fanClubs.FanClubDetailPage
import business.fanClubs.FanClubsMainPage
import business.fanClubs.MyFanClubsListPage
import business.home.HomePage
import org.junit.After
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
        // The list has no API: MyFanClubsListPageModel serves one fixed club (id 111, named 2222).
        DataFolder(folder.root.resolve("data").apply { mkdirs() })
            .answer("v1/fans_club/detail", """{"fans_club": {"id": "111", "anchor_id": "a5", "name": "J34 club", "member_count": 2},
                "accounts_map": {"a5": {"id": "a5", "name": "$ANCHOR"}}}""")
            .answer("v1/fans_club_member/list", """{"items": [{"id": "m1", "club_id": "111", "member_id": "a6", "exp": 4321, "level": 3}],
                "accounts_map": {"a6": {"id": "a6", "name": "$FAN"}}}""")
        run = AppRun(folder.root.resolve("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        parseMediator("and://myFanClubs")
        // The first row's avatar (the clickable beside its rank) opens the club.
        val avatar = hasClickAction() and hasParent(hasAnyChild(hasText("1")))
        run.settleUntil { topScreen is MyFanClubsListPage && nodes(avatar).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MyFanClubsListPage)
        run.node(avatar).performClick()
        run.settleUntil { topScreen is FanClubDetailPage && nodes(hasText(FAN)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is FanClubDetailPage)
        run.node(hasText(ANCHOR)).assertExists()
        run.node(hasText("4321")).assertExists()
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
    }
}
