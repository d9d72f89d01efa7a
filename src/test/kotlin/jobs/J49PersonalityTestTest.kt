package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_page_my_test
import and.composeapp.generated.resources.me_testdetail_check_my_result
import and.composeapp.generated.resources.me_testdetail_damie_test
import and.composeapp.generated.resources.me_testdetail_i_want_test
import and.composeapp.generated.resources.me_testdetail_my_result
import and.composeapp.generated.resources.me_testdetail_other_result
import and.composeapp.generated.resources.me_testdetail_test_retry
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.MyTestPage
import business.me.TestDetailPage
import imlib.model.Operation
import imlib.model.content.MessageType
import imlib.model.proto.TeamProto
import org.jetbrains.compose.resources.StringResource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Up to this long for the app's cold start to reach HomePage (splash, Business.init) on a slow machine. */
private const val STARTUP = 20_000L

/**
 * J49 Personality tests: 我的 → my tests lists the tests of v1/config/quiz/list_banks; a test opens
 * TestDetailPage with its questions from v1/config/quiz/list_subjects; answering the last question
 * asks v1/config/quiz/get_answer for the chosen options and shows the result, whose 重测 starts again. My stored
 * result (v1/config/quiz/get_account_quiz) shows on opening the test, and from a peer's result link (a test share in
 * a group chat) the check-my-result button shows it; the result's share icon opens the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
class J49PersonalityTestTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun start(data: DataFolder, stored: String? = null) {
        run = AppRun(data.dir, compose).begin()
        // my stored result of q1, its picture served by the backend
        stored?.let { data.answer("v1/config/quiz/get_account_quiz", """{"quiz": {"id": "qz1", "quiz_bank_id": "q1", "answer": "BA", "detail": "${picture(it)}"}}""") }
        run.signedIn(SIGNED_IN).launch()
            .settleUntil(STARTUP) { topScreen is HomePage && nodes(hasText("我的")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
    }

    /** 我的 → my tests → the test, until its page shows its title. */
    private fun openMyTest() {
        run.node(hasText("我的")).performClick()
        run.settleUntil { nodes(hasText(text(Res.string.me_page_my_test))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.me_page_my_test))).performScrollTo().performClick()
        run.settleUntil { topScreen is MyTestPage && nodes(hasText(TITLE)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText(TITLE)).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText(TITLE)).performClick()
        run.settleUntil { topScreen is TestDetailPage && nodes(hasText(TITLE)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("q1", run.backend.received.lastOrNull { it.path == "v1/config/quiz/list_subjects" }?.query?.get("bank_id"))
    }

    private fun picture(name: String) = "${run.backend.host}j49/$name.png"

    /** Whether the page asked the backend for the picture [name] (a result is a picture). */
    private fun shown(name: String) = run.backend.received.any { it.path == "j49/$name.png" }

    private fun shows(res: StringResource) = run.nodes(hasText(run.text(res))).fetchSemanticsNodes().isNotEmpty()

    /** Answering the last question shows the result; its 重测 starts the questions again at 1/N. */
    @Test
    fun takesATestAndRetakesIt() {
        start(DataFolder(folder.newFolder("data")).answer("v1/config/quiz/list_banks", BANKS).answer("v1/config/quiz/list_subjects", DETAIL)
            .answer("v1/config/quiz/get_answer", """{"answer": {"select": "BA", "detail": ""}}"""))
        openMyTest()
        run.node(hasText(run.text(Res.string.me_testdetail_i_want_test))).performClick()
        run.settleUntil { nodes(hasText(OPTION_B)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(OPTION_B)).performClick()
        run.settleUntil { nodes(hasText(OPTION_2A)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("2/2")).assertExists()
        run.node(hasText(OPTION_2A)).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/config/quiz/get_answer" } }

        val asked = run.backend.received.lastOrNull { it.path == "v1/config/quiz/get_answer" }
        assertEquals(mapOf("bank_id" to "q1", "options" to "BA"), asked?.query)
        run.settleUntil { shows(Res.string.me_testdetail_test_retry) }
        run.node(hasText(run.text(Res.string.me_testdetail_test_retry))).performClick() // the result view's button
        run.settleUntil { nodes(hasText("1/2")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), listOf("1/2", OPTION_B).all { run.nodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() } && !shows(Res.string.me_testdetail_test_retry))
    }

    /** My test opened from my tests with a stored result shows it, not the intro; its share icon opens the share sheet. */
    @Test
    fun myStoredResultShowsAndShares() {
        start(DataFolder(folder.newFolder("data")).answer("v1/config/quiz/list_banks", BANKS).answer("v1/config/quiz/list_subjects", DETAIL), MINE)
        openMyTest()
        run.settleUntil { shown(MINE) && shows(Res.string.me_testdetail_test_retry) }

        assertEquals("q1", run.backend.received.lastOrNull { it.path == "v1/config/quiz/get_account_quiz" }?.query?.get("quiz_bank_id"))
        assertTrue(run.printScreen(), shown(MINE) && shows(Res.string.me_testdetail_test_retry) && !shows(Res.string.me_testdetail_i_want_test))
        run.tapActionBeside(TITLE) // the share icon, right of the title
        run.settleUntil(5000) { shows(Res.string.me_testdetail_damie_test) }
        assertTrue(run.printScreen(), shows(Res.string.me_testdetail_damie_test)) // the sheet's title
    }

    /**
     * A peer's result link in a group chat opens the peer's result with the check-my-result button (I have a stored
     * result); tapping it shows mine, with my-result title and the retry button.
     */
    @Test
    fun peerResultLinkChecksMine() {
        start(DataFolder(folder.newFolder("data")).answer("v1/team/list", TEAMS).answer("v1/team/conversation", CONVERSATION)
            .answer("v1/config/quiz/list_subjects", DETAIL), MINE)
        run.settleUntil { gateway.received.any { it.second == Operation.Login } }
        run.openTeamChat(TEAM)
        val link = """{"share_type": 3, "biz_id": "q1", "title": "$LINK", "content": "", "image": "${picture(PEERS)}"}"""
        run.pushText(4901uL, "a2", "Owner", link, TeamProto("t1", 0, TEAM, null, emptyMap()), MessageType.LINK)
        run.settleUntil(6000) { nodes(listed(LINK)).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(LINK)).performClick()
        run.settleUntil { topScreen is TestDetailPage && shown(PEERS) && shows(Res.string.me_testdetail_check_my_result) }

        assertTrue(run.printScreen(), shown(PEERS) && !shown(MINE) && shows(Res.string.me_testdetail_other_result) && shows(Res.string.me_testdetail_check_my_result))
        run.node(hasText(run.text(Res.string.me_testdetail_check_my_result))).performClick()
        run.settleUntil { shown(MINE) && shows(Res.string.me_testdetail_my_result) }
        assertTrue(run.printScreen(), shown(MINE) && shows(Res.string.me_testdetail_my_result) && shows(Res.string.me_testdetail_test_retry))
    }

    private companion object {
        const val TITLE = "J49 Which tea are you"
        const val OPTION_B = "J49 green tea"
        const val OPTION_2A = "J49 with milk"
        const val MINE = "mine"
        const val PEERS = "peers"
        const val LINK = "J49 my friend's tea"
        const val TEAM = "J49 tea team"

        const val BANKS = """{"items": [{"id": "q1", "title": "$TITLE", "completed": 12}], "page_more": false}"""

        /** TestDetailModel: the bank and its two questions. */
        const val DETAIL = """
        {
          "bank": {"id": "q1", "title": "$TITLE", "completed": 12},
          "items": [{"id": "s1", "subject": "J49 Pick a cup", "options": ["J49 black tea", "$OPTION_B"]},
                    {"id": "s2", "subject": "J49 And in it", "options": ["$OPTION_2A", "J49 with lemon"]}]
        }
        """

        /** The chat's team info, with my team_member (else the page locks the input). */
        const val CONVERSATION = """
        {"member": {"id": "a1", "name": "Tester"}, "team_member": {"id": "tm1", "team_id": "t1", "member_id": "a1"}, "team": {"id": "t1", "name": "$TEAM", "member_count": 3}}
        """

        /** The team square: one team I joined. */
        const val TEAMS = """
        {
          "items": [{"id": "t1", "name": "$TEAM", "intro": "intro", "no": 1001, "member_count": 3, "creator_id": "a2"}],
          "accounts_map": {"a1": {"id": "a1", "name": "Tester"}, "a2": {"id": "a2", "name": "Owner"}},
          "joined_team_members_map": {"t1": {"id": "tm1", "team_id": "t1", "member_id": "a1"}},
          "page_more": false
        }
        """
    }
}
