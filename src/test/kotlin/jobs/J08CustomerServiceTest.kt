/*
 * Runs the customer-service flow against canned answers that run.backend serves from a data folder
 * written before launch. Each test signs in, waits for HomePage, opens the drawer's
 * customer-service entry and then checks both the screen and the requests the backend recorded.
 * The first test follows a question to its detail page and checks that the list was asked for type
 * t1. The second types into the search field and checks that the search request carries the words
 * and the shown type.
 */
package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_rightdrawer_customer_server
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.ClientServiceDetailPage
import business.me.ClientServicePage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J08 Customer service: ClientServicePage (the right drawer's customer-service row) shows the
 * backend's question types as tabs and the first type's questions; a question opens
 * ClientServiceDetailPage.
 */
@RunWith(RobolectricTestRunner::class)
class J08CustomerServiceTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        // A test that fails before AppRun is built leaves run unset, and this check stops an
        // UninitializedPropertyAccessException from hiding that first failure.
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun showsTheQuestionsAndOpensOne() {
        // Answers are keyed by request path and written before launch. The question's type_id t1
        // matches the only type, so it lists under the first tab.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/config/all_customer_care_types", """{"types": [{"id": "t1", "name": "$TYPE"}]}""")
            .answer("v1/config/list_customer_cares", """{"items": [{"id": "q1", "type_id": "t1", "question": "$QUESTION", "answer": "An answer"}]}""")
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        openClientService()
        // The page can show before its list request returns, so the wait also needs the question's
        // text; a check on the screen alone would race.
        run.settleUntil(5000) { topScreen is ClientServicePage && nodes(hasText(QUESTION)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ClientServicePage)
        run.node(hasText(TYPE)).assertExists()

        run.node(hasText(QUESTION)).performClick()
        run.settleUntil(5000) { topScreen is ClientServiceDetailPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ClientServiceDetailPage)
        // The first list_customer_cares request carries type_id t1, the id of the first and only
        // type.
        assertEquals("t1", run.backend.received.first { it.path == "v1/config/list_customer_cares" }.query["type_id"])
    }

    @Test
    fun searchAsksForTheTypedWords() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/config/all_customer_care_types", """{"types": [{"id": "t1", "name": "$TYPE"}]}""")
            .answer("v1/config/list_customer_cares", """{"items": [{"id": "q1", "type_id": "t1", "question": "$QUESTION"}]}""")
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        openClientService()
        // The type's tab text means the types have loaded, so the search has a type to stay
        // within.
        run.settleUntil(5000) { topScreen is ClientServicePage && nodes(hasText(TYPE)).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasSetTextAction()).performTextInput("name")
        // Typing sends the request asynchronously, so the wait polls the recorded requests rather
        // than the screen.
        run.settleUntil(5000) { backend.received.any { it.path == "v1/config/list_customer_cares" && it.query["content"] == "name" } }

        // The latest matching request is taken. If none matches, the failure lists every path and
        // query that was sent.
        val search = run.backend.received.lastOrNull { it.path == "v1/config/list_customer_cares" && it.query["content"] == "name" }
            ?: throw AssertionError("requests: ${run.backend.received.map { "${it.path}?${it.query}" }}")
        assertEquals("t1", search.query["type_id"]) // within the shown type
    }

    /**
     * 我的 → a swipe in from the right edge opens the side drawer (DrawerContainer: the Me tab unlocks it); its
     * customer-service entry is the right one of the two at its foot (all its titles read alike).
     */
    private fun openClientService() {
        // The title text is a child of the clickable row, so the matcher looks for a clickable
        // node with such a child.
        run.tapShown(run.openDrawer().nodes(hasClickAction() and hasAnyChild(hasText(run.text(Res.string.me_rightdrawer_customer_server)))).onLast())
    }

    private companion object {
        /**
         * Both strings are unique, so hasText finds only these nodes.
         */
        const val TYPE = "J08 account questions"
        const val QUESTION = "J08 how do I change my name"
    }
}
