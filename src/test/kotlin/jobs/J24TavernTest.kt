package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_rightdrawer_prop_backpack
import and.composeapp.generated.resources.send
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.PropertyBagPage
import business.message.conversation.tavern.TavernIMPage
import business.message.conversation.tavern.TavernPage
import imlib.model.Operation
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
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

/**
 * J24 Tavern (anonymous chat): TavernPage (a tavern card used from the property bag) shows my free matches left
 * (v1/relation/chat/anonymous/limit); "开始匹配" asks for a match (anonymous/create), polls
 * anonymous/get and, once it names someone, opens the anonymous chat TavernIMPage; tapped again while
 * matching it cancels (anonymous/delete). In the chat a typed text goes out through the IM gateway and shows.
 */
@RunWith(RobolectricTestRunner::class)
class J24TavernTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun openTavern(match: String) {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation/chat/anonymous/limit", """{"remain_apply_count": 3}""")
            .answer("v1/relation/chat/anonymous/get", match)
            .answer("v1/prop/list_disposable_props", """{"props": [{"id": "c8", "name": "$CARD", "sub_type": 8}], "prop_bags_map": {"c8": {"id": "b1", "product_id": "c8", "count": 1}}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        // the Me tab's bag entry (its icon row comes before the drawer's, which reads alike) → an owned tavern card (sub type 8)
        run.node(hasText("我的")).performClick()
        run.settle(1000)
        run.nodes(hasText(run.text(Res.string.me_rightdrawer_prop_backpack)))[0].performClick()
        run.settleUntil { topScreen is PropertyBagPage && nodes(hasText(CARD)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(CARD)).performClick()
        run.settleUntil { topScreen is TavernPage && backend.received.any { it.path == "v1/relation/chat/anonymous/limit" } }.settle(500)
    }

    @Test
    fun matchOpensTheAnonymousChat() {
        openTavern("""{"id": "a9", "name": "Stranger"}""")

        run.node(hasText("开始匹配")).performClick()
        run.settleUntil { topScreen is TavernIMPage }

        val create = run.backend.received.singleOrNull { it.path == "v1/relation/chat/anonymous/create" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", create != null)
        assertEquals(0, Json.parseToJsonElement(create!!.rawBody.orEmpty()).jsonObject["gender_requirement"]?.jsonPrimitive?.int)
        assertTrue("top screen: ${run.topScreen} received ${run.backend.received.map { it.path }}", run.topScreen is TavernIMPage)
        assertTrue((run.topScreen as TavernIMPage).conversationId.contains("a9"))

        run.settleUntil(5000) { nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.settle(300)
        run.node(hasText(run.text(Res.string.send))).performClick()
        run.settleUntil(6000) { gateway.received.any { it.second == Operation.SendMessage } }.settle(500)
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendMessage })
        run.node(hasText(TEXT)).assertExists()
    }

    /** While nobody is found, a second tap cancels: the server is told to drop me from the queue and the page is idle again. */
    @Test
    fun cancellingAMatchLeavesTheQueue() {
        openTavern("{}")

        run.node(hasText("开始匹配")).performClick()
        run.settleUntil(5000) { nodes(hasText("匹配中…点击取消")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("匹配中…点击取消")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/chat/anonymous/delete" } }.settle(500)

        assertTrue("received ${run.backend.received.map { it.path }}", run.backend.received.any { it.path == "v1/relation/chat/anonymous/delete" })
        run.node(hasText("开始匹配")).assertExists()
        assertTrue("top screen: ${run.topScreen}", run.topScreen is TavernPage)
    }

    private companion object {
        const val TEXT = "J24 hello stranger"
        const val CARD = "J24 tavern card"
    }
}
