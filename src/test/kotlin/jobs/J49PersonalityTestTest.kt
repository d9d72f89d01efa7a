package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_page_my_test
import and.composeapp.generated.resources.me_testdetail_i_want_test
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
 * asks v1/config/quiz/get_answer for the chosen options and shows the result.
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

    @Test
    fun takesATest() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/config/quiz/list_banks", """{"items": [{"id": "q1", "title": "$TITLE", "completed": 12}], "page_more": false}""")
            .answer("v1/config/quiz/list_subjects", DETAIL)
            .answer("v1/config/quiz/get_answer", """{"answer": {"select": "B", "detail": ""}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(STARTUP) { topScreen is HomePage && nodes(hasText("我的")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        run.node(hasText("我的")).performClick()
        run.settleUntil { nodes(hasText(text(Res.string.me_page_my_test))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.me_page_my_test))).performScrollTo().performClick()
        run.settleUntil { topScreen is MyTestPage && nodes(hasText(TITLE)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText(TITLE)).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText(TITLE)).performClick()
        run.settleUntil { topScreen is TestDetailPage && nodes(hasText(TITLE)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("q1", run.backend.received.lastOrNull { it.path == "v1/config/quiz/list_subjects" }?.query?.get("bank_id"))
        run.node(hasText(run.text(Res.string.me_testdetail_i_want_test))).performClick()
        run.settleUntil { nodes(hasText(OPTION_B)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(OPTION_B)).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/config/quiz/get_answer" } }

        val asked = run.backend.received.lastOrNull { it.path == "v1/config/quiz/get_answer" }
        assertEquals(mapOf("bank_id" to "q1", "options" to "B"), asked?.query)
        run.settleUntil { nodes(hasText(text(Res.string.me_testdetail_test_retry))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.me_testdetail_test_retry))).assertExists() // the result view's button
    }

    private companion object {
        const val TITLE = "J49 Which tea are you"
        const val OPTION_B = "J49 green tea"

        /** TestDetailModel: the bank and its one question. */
        const val DETAIL = """
        {
          "bank": {"id": "q1", "title": "$TITLE", "completed": 12},
          "items": [{"id": "s1", "subject": "J49 Pick a cup", "options": ["J49 black tea", "$OPTION_B"]}]
        }
        """
    }
}
