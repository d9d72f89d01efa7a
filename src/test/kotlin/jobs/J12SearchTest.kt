package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.king_game_apply_add_friend
import and.composeapp.generated.resources.me_edit_music_search
import and.composeapp.generated.resources.set_search_not_exist
import and.composeapp.generated.resources.set_search_uid_text
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.community.CommunityTopicSearchPage
import business.community.GlobalSearchResultPage
import business.community.PersonMainPage
import business.home.HomePage
import business.home.SearchVoiceRoomPage
import business.message.SearchPersonPage
import business.party.PartyPageModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J12 Search people, topics, rooms. People: the messages tab's add menu opens SearchPersonPage (MessagePage.ExpandContent:
 * navigate(SearchPersonPage())); the user taps the field, types a number and taps the search row;
 * the app asks v1/account/search with it and opens the found account's PersonMainPage.
 */
@RunWith(RobolectricTestRunner::class)
class J12SearchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun searchFor(number: String, data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        // 消息 → the title bar's "+" (its right-most clickable) opens the menu; its add-friend item opens the search
        run.openMessagesMenu()
        run.node(hasText(run.text(Res.string.king_game_apply_add_friend))).performClick()
        run.settleUntil(5000) { topScreen is SearchPersonPage }
        run.node(hasText(run.text(Res.string.set_search_uid_text))).performClick()
        run.settle(300)
        run.node(hasSetTextAction()).performTextInput(number)
        run.settle(300)
        run.node(hasText(number, substring = true) and !hasSetTextAction()).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/account/search" } }
        assertEquals(number, run.backend.received.last { it.path == "v1/account/search" }.query["search_message"])
    }

    @Test
    fun aFoundNumberOpensThatPersonsPage() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/account/search", """{"account_id": "a2"}""")
        searchFor("10002", data)
        run.settleUntil(5000) { topScreen is PersonMainPage }
        assertEquals("top screen: ${run.topScreen}\n${run.printScreen()}", "a2", (run.topScreen as? PersonMainPage)?.accountId)
    }

    /** No account for the number: the page says so and stays. */
    @Test
    fun anUnknownNumberShowsNotFound() {
        searchFor("99999", DataFolder(folder.newFolder("data")))
        run.settleUntil(3000) { nodes(hasText(text(Res.string.set_search_not_exist))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.set_search_not_exist))).assertExists()
        assertTrue("top screen: ${run.topScreen}", run.topScreen is SearchPersonPage)
    }

    /**
     * Topic search (Mediator "communityTopicSearch"): type a word, tap search; GlobalSearchResultPage
     * opens for that word and lists the topics v1/feed/topic/top30 serves.
     */
    @Test
    fun topicSearchOpensTheResultsForTheWord() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/feed/topic/top30", """{"items": [{"id": "t9", "name": "J12topic"}], "page_more": false}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        parseMediator("and://communityTopicSearch")
        run.settleUntil(5000) { topScreen is CommunityTopicSearchPage }
        run.node(hasSetTextAction()).performTextInput("J12")
        run.settle(300)
        // the hint and the search action read alike: the action is the clickable one
        run.node(hasText(run.text(Res.string.me_edit_music_search)) and hasClickAction()).performClick()
        run.settleUntil(5000) { topScreen is GlobalSearchResultPage && nodes(hasText("#J12topic")).fetchSemanticsNodes().isNotEmpty() }

        assertEquals("top screen: ${run.topScreen}\n${run.printScreen()}", "J12", (run.topScreen as? GlobalSearchResultPage)?.keyword)
        assertTrue(run.nodes(hasText("#J12topic")).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * Room search: the party tab's search art (an image without a label, in its tab row) opens
     * SearchVoiceRoomPage; the number typed is sent as v1/chat_room/list's `no`.
     */
    @Test
    fun roomSearchAsksForTheRoomNumber() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        // HomePage opens on the party tab: the search art is the last tap target without text beside its room tabs
        // (the rank art stands before it)
        run.nodes(hasClickAction() and hasAnySibling(hasText(PartyPageModel.FOLLOW_TAB)) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).onLast().performClick()
        run.settleUntil(5000) { topScreen is SearchVoiceRoomPage }
        run.node(hasSetTextAction()).performTextInput("12345")
        run.node(hasText("搜索")).performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/chat_room/list" && it.query["no"] != null } }
        assertEquals("12345", run.backend.received.lastOrNull { it.path == "v1/chat_room/list" && it.query["no"] != null }?.query?.get("no"))
    }
}
