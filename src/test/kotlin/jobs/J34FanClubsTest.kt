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
 * fan-club pages; a club of the list opens FanClubDetailPage, which pages its records from the
 * backend.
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

    @Test
    fun myFanClubsOpensAClubDetail() {
        signIn()
        parseMediator("and://myFanClubs")
        run.settleUntil { topScreen is MyFanClubsListPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MyFanClubsListPage)
        run.settleUntil { nodes(hasText("name")).fetchSemanticsNodes().isNotEmpty() }

        // A row's avatar (the clickable beside the club's name) opens the club.
        run.node(hasClickAction() and hasParent(hasAnyChild(hasText("name")))).performClick()
        run.settleUntil { topScreen is FanClubDetailPage && backend.received.any { it.path == "v1/play/doll/list_draw_logs" } }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is FanClubDetailPage)
        assertTrue(run.backend.received.any { it.path == "v1/play/doll/list_draw_logs" })
    }

    @Test
    fun fanClubsMainOpens() {
        signIn()
        parseMediator("and://fanClubsMain")
        run.settleUntil { topScreen is FanClubsMainPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is FanClubsMainPage)
        run.node(hasText(run.text(Res.string.fans))).assertExists()
    }
}
