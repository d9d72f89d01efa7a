package jobs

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
import business.find.MateCenterPage
import business.find.MatePublishPage
import business.find.MateSearchPage
import business.find.MateSquarePage
import business.home.HomePage
import kotlin.math.roundToInt
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.navigate

/**
 * J54 Find activity partners ("Mate"): signed in, open MateSearchPage through the mediator key
 * "mateSearch" (what banners and pushes carry), type a tag; the page asks v1/play/partner/search with
 * label_text and shows the partners it gets; a partner's apply button posts partner_apply/submit;
 * MatePublishPage ("matePublish") posts a recruitment to v1/play/partner/create; MateCenterPage without
 * mates leads to MateSquarePage's list (v1/play/partner/list).
 */
@RunWith(RobolectricTestRunner::class)
class J54MateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun openSearch(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        parseMediator("and://mateSearch")
        run.settleUntil { topScreen is MateSearchPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MateSearchPage)
    }

    @Test
    fun searchesPartnersByTag() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/play/partner/search", PARTNERS)
        openSearch(data)

        run.node(hasSetTextAction()).performTextInput("hiking")
        run.settleUntil(5000) { nodes(hasText(DECLARATION, substring = true)).fetchSemanticsNodes().isNotEmpty() }

        val search = run.backend.received.last { it.path == "v1/play/partner/search" }
        assertEquals("hiking", search.query["label_text"])
        assertTrue(run.printScreen(), run.nodes(hasText(DECLARATION, substring = true)).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun digitsSearchAsAUid() {
        // A query of digits only is a user id (uid), not a tag.
        openSearch(DataFolder(folder.newFolder("data")).answer("v1/play/partner/search", PARTNERS))
        run.node(hasSetTextAction()).performTextInput("10086")
        run.settleUntil(4000) { backend.received.any { it.path == "v1/play/partner/search" } }

        val search = run.backend.received.last { it.path == "v1/play/partner/search" }
        assertEquals("10086", search.query["uid"])
        assertTrue(search.query["label_text"] == null)
    }

    @Test
    fun applyingToAPartnerSendsTheRequest() {
        // The row's apply button (66×30 dp image at its top end) posts partner_apply/submit with the poster and the post.
        openSearch(DataFolder(folder.newFolder("data")).answer("v1/play/partner/search", PARTNERS))
        run.node(hasSetTextAction()).performTextInput("hiking")
        run.settleUntil(5000) { nodes(hasText(DECLARATION, substring = true)).fetchSemanticsNodes().isNotEmpty() }

        val clickable = run.nodes(hasClickAction())
        val index = clickable.fetchSemanticsNodes().indexOfFirst {
            val d = it.layoutInfo.density.density
            it.size.width == (66 * d).roundToInt() && it.size.height == (30 * d).roundToInt()
        }
        assertTrue(run.printScreen(), index >= 0)
        clickable[index].performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/play/partner_apply/submit" } }

        val apply = run.backend.received.single { it.path == "v1/play/partner_apply/submit" }
        assertEquals("a2", apply.body["account_id"])
        assertEquals("p1", apply.body["partner_id"])
    }

    @Test
    fun publishesARecruitment() {
        // The mediator key "matePublish" opens MatePublishPage: pick a served tag, 下一步, write the declaration, publish.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/play/partner/tag/list", """{"items": [{"content": "$TAG"}], "page_more": false}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        parseMediator("and://matePublish")
        run.settleUntil { topScreen is MatePublishPage && nodes(hasText(TAG)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MatePublishPage)

        run.node(hasText(TAG)).performClick()
        run.settle(300)
        run.node(hasText("下一步")).performClick()
        run.settleUntil(3000) { nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasSetTextAction()).onLast().performTextInput(DECLARATION)
        run.settle(300)
        run.node(hasText("发布游戏搭子招募")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/play/partner/create" } }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/play/partner/create" }.rawBody.orEmpty()).jsonObject
        assertEquals("1", body["recruit_type"]?.jsonPrimitive?.content)
        assertEquals(TAG, body["labels"]?.jsonArray?.single()?.jsonObject?.get("content")?.jsonPrimitive?.content)
        assertEquals(DECLARATION, body["declaration"]?.jsonPrimitive?.content)
    }

    @Test
    fun withoutMatesTheCenterLeadsToTheSquare() {
        // MateCenterPage (opened as FriendshipNotificationPage's showMateAccount does) with no mates (empty
        // partner_account/list): its hint opens MateSquarePage, whose first tab lists v1/play/partner/list.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/play/partner_account/list", """{"items": [], "page_more": false}""")
            .answer("v1/play/partner/list", PARTNERS)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        navigate(MateCenterPage())
        run.settleUntil { topScreen is MateCenterPage && nodes(hasText("还没有搭子，去搭子广场看看吧")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MateCenterPage)
        // the title bar's 玩法 explains the play
        run.node(hasText("玩法")).performClick()
        run.settleUntil(3000) { nodes(hasText("找搭子", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("找搭子", substring = true)).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText("知道了")).performClick()
        run.settle(500)

        run.node(hasText("还没有搭子，去搭子广场看看吧")).performClick()
        run.settleUntil { topScreen is MateSquarePage && nodes(hasText(DECLARATION, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MateSquarePage)
        assertTrue(run.backend.received.any { it.path == "v1/play/partner/list" })
        assertTrue(run.printScreen(), run.nodes(hasText(DECLARATION, substring = true)).fetchSemanticsNodes().isNotEmpty())

        // the square's search icon opens the search, whose 取消 comes back
        tapActionBeside("加搭子")
        run.settleUntil { topScreen is MateSearchPage }
        run.node(hasText("取消")).performClick()
        run.settleUntil { topScreen is MateSquarePage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MateSquarePage)
    }

    /** Taps the title bar's image action (it has no label): the right-most clickable level with the title (the topmost such text). */
    private fun tapActionBeside(title: String) {
        val bar = run.nodes(hasText(title)).fetchSemanticsNodes().minBy { it.boundsInRoot.top }.boundsInRoot
        val clickable = run.nodes(hasClickAction())
        val nodes = clickable.fetchSemanticsNodes()
        clickable[nodes.indexOf(nodes.filter { it.boundsInRoot.center.y in bar.top..bar.bottom }.maxBy { it.boundsInRoot.right })].performClick()
    }

    private companion object {
        const val TAG = "J54 board games"

        const val DECLARATION = "J54 looking for a hiking partner"

        /** MateSquareListContainer: the item's author comes from account_simple_info_map. */
        const val PARTNERS = """
        {
          "items": [{"id": "p1", "account_id": "a2", "recruit_type": 1, "declaration": "$DECLARATION",
                     "labels": [{"content": "hiking"}]}],
          "account_simple_info_map": {"a2": {"id": "a2", "name": "Hiker"}},
          "next_page_token": "", "page_more": false
        }
        """
    }
}
