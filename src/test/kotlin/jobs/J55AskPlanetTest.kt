package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_page_my_task
import and.composeapp.generated.resources.task_center_go
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.find.AskPlanetPage
import business.find.MyAskPlanetQuestionPage
import business.home.HomePage
import business.me.UserTaskCenterPage
import business.notification.YuanFenSuDaNotificationPage
import imlib.model.Operation
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J55 Ask Planet Q&A: signed in, the task center's Ask Planet task opens AskPlanetPage, which asks
 * v1/question/list for its board and shows the questions it gets; a reply notice of type 4 opens one's archive
 * (MyAskPlanetQuestionPage) on its answers tab.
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
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
    }

    /** 我的 → my tasks: the novice task "向咩星提问" (its go button, in the task's row) opens AskPlanetPage. */
    @Test
    fun boardShowsTheQuestions() {
        home(DataFolder(folder.newFolder("data")).answer("v1/question/list", BOARD))
        run.openMeEntry(run.text(Res.string.me_page_my_task)).settleUntil { topScreen is UserTaskCenterPage && nodes(hasText(TASK)).fetchSemanticsNodes().isNotEmpty() }
        val task = run.nodes(hasText(TASK)).fetchSemanticsNodes().first().boundsInRoot
        val go = run.nodes(hasClickAction() and hasAnyChild(hasText(run.text(Res.string.task_center_go))))
        go[go.fetchSemanticsNodes().withIndex().minBy { abs(it.value.boundsInRoot.center.y - task.center.y) }.index].performClick()
        run.settleUntil { topScreen is AskPlanetPage && nodes(hasText(QUESTION)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is AskPlanetPage)
        assertTrue(run.printScreen(), run.nodes(hasText(QUESTION)).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * A pushed Ask Planet notice (content type 261, 缘分速答's scene 14) makes its row on the messages tab, which opens
     * YuanFenSuDaNotificationPage; the notice's link picks the archive tab by its type: 4 = the answers one gives
     * (answer/list_by_account).
     */
    @Test
    fun type4OpensMyAnswers() {
        home(DataFolder(folder.newFolder("data")).answer("v1/question/answer/list_by_account", "{}"))
        run.pushNotice(9261uL, 261, """{"type": 4, "question": {"id": "q9"}}""")
        run.openFromMessages(REPLY)
        run.settleUntil { topScreen is YuanFenSuDaNotificationPage && nodes(hasText(">>", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(">>", substring = true)).performClick()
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
        const val TASK = "向咩星提问"

        /** The notice's summary for a reply (QuestPlanetContent types 2–4); its dialog over the home page reads so too. */
        const val REPLY = "你的问题收到回复啦，请查收！"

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
