package jobs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.find.AskPlanetPage
import business.find.MyAskPlanetQuestionPage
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
 * J55 Ask Planet Q&A: signed in, the mediator key "askPlanet" (task center, notifications, pushes)
 * opens AskPlanetPage, which asks v1/question/list for its board and shows the questions it gets;
 * type 4 opens one's archive (MyAskPlanetQuestionPage) on its answers tab.
 */
@RunWith(RobolectricTestRunner::class)
class J55AskPlanetTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun home(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
    }

    @Test
    fun boardShowsTheQuestions() {
        home(DataFolder(folder.newFolder("data")).answer("v1/question/list", BOARD))
        parseMediator("and://askPlanet")
        run.settleUntil { topScreen is AskPlanetPage && nodes(hasText(QUESTION)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue("top screen: ${run.topScreen}", run.topScreen is AskPlanetPage)
        assertEquals("5", run.backend.received.first { it.path == "v1/question/list" }.query["page_size"])
        assertTrue(run.printScreen(), run.nodes(hasText(QUESTION)).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun type4OpensMyAnswers() {
        // The mediator's type picks the archive tab: 4 = the answers one gives (answer/list_by_account).
        home(DataFolder(folder.newFolder("data")).answer("v1/question/answer/list_by_account", "{}"))
        parseMediator("""welbelio-dm://dm/forward?param={"toPage":"askPlanet","params":{"type":4,"question_id":"q9"}}""")
        run.settleUntil(3000) { topScreen is MyAskPlanetQuestionPage }
        // Its OnFirstLaunch waits 300 ms of the compose clock, which a still page never advances on its own.
        compose.mainClock.advanceTimeBy(400)
        run.settleUntil { backend.received.any { it.path == "v1/question/answer/list_by_account" } }

        assertTrue("top screen: ${run.topScreen}", run.topScreen is MyAskPlanetQuestionPage)
        // Only the shown tab's list loads: the answers one, not one's own questions (v1/question/list_by_account).
        assertTrue("received ${run.backend.received.map { it.path }}", run.backend.received.none { it.path == "v1/question/list_by_account" })
        assertEquals("a1", run.backend.received.first { it.path == "v1/question/answer/list_by_account" }.query["account_id"])
    }

    private companion object {
        const val QUESTION = "J55 what is your favourite planet?"

        /** AskPlanetBean (decoded strictly): one question by another account. */
        const val BOARD = """
        {
          "items": [{"id": "q1", "account_id": "a2", "content": "$QUESTION"}],
          "account_simple_info_map": {"a2": {"id": "a2", "name": "Asker"}},
          "next_page_token": "", "page_more": false
        }
        """
    }
}
