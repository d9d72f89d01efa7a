/*
 * Drives the soul match screen end to end in a Robolectric-hosted Compose app: each test serves
 * canned backend replies from a temporary data folder, signs in, opens the page by tapping an
 * owned match card in the bag, then taps through it and checks which requests reached the backend
 * and which screen is on top. Every test calls openSoulMatch first, because it assigns the run
 * that later steps and teardown use.
 */
package jobs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.conversation.member.MemberIMPage
import business.message.soulmatch.SoulMatchPage
import business.message.soulmatch.SoulMatchSetPage
import kotlinx.serialization.json.Json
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
 * J26 Soul (constellation) match: SoulMatchPage (opened from the property bag's match card,
 * PropertyBagPage.handleUsedProperty subtype 9) asks v1/relation/chat/constellation_match/limit,
 * shows the free uses left; 开始匹配 polls v1/relation/chat/match and a matched account opens the chat.
 */
@RunWith(RobolectricTestRunner::class)
class J26SoulMatchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        // Guarded because a test that fails before openSoulMatch assigns run would otherwise throw
        // here and hide the real failure.
        if (::run.isInitialized) run.stop()
    }

    /** 设置 opens SoulMatchSetPage with the saved config; 不限 is saved as gender requirement 0 and the page closes. */
    @Test
    fun settingsSaveNoGenderLimitAsZero() {
        openSoulMatch("""{"remain_apply_count": 2}""")
        // Added to the running app's data folder after the page opens, so the settings page loads
        // gender 2 and target 2.
        DataFolder(run.data).answer("v1/relation/chat/constellation_match/get", """{"gender_require": 2, "target": 2}""")
        run.node(hasText("设置")).performClick()
        // Waits for the config request as well as the page, so the loaded values are in place
        // before 不限 is tapped.
        run.settleUntil { topScreen is SoulMatchSetPage && backend.received.any { it.path.endsWith("constellation_match/get") } }
        run.settle(500)

        run.node(hasText("不限")).performClick()
        run.node(hasText("保存")).performClick()
        run.settleUntil(5000) { topScreen is SoulMatchPage }

        // single also fails if the save was sent twice.
        val save = run.backend.received.single { it.path == "v1/relation/chat/constellation_match/create" }
        val body = Json.parseToJsonElement(save.rawBody.orEmpty()).jsonObject
        // 不限 turns the loaded gender 2 into 0, while target keeps the loaded 2, so the save starts
        // from the fetched config.
        assertEquals("0", body["gender_requirement"]?.jsonPrimitive?.content)
        assertEquals("2", body["target"]?.jsonPrimitive?.content)
        assertTrue("top screen: ${run.topScreen}", run.topScreen is SoulMatchPage)
    }

    private fun openSoulMatch(limit: String): AppRun {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation/chat/constellation_match/limit", limit)
            .answer("v1/relation/chat/match", """{"id": "a2", "name": "Soul"}""")
            .answer("v1/prop/list_disposable_props", """{"props": [{"id": "c9", "name": "$CARD", "sub_type": 9}], "prop_bags_map": {"c9": {"id": "b1", "product_id": "c9", "count": 1}}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openBag(CARD).node(hasText(CARD)).performClick() // an owned match card (sub type 9)
        // Returns only after the limit request is seen, so the free-use count can render.
        return run.settleUntil { topScreen is SoulMatchPage && run.backend.received.any { it.path.endsWith("constellation_match/limit") } }
    }

    @Test
    fun matchOpensTheChatWithTheMatchedAccount() {
        openSoulMatch("""{"remain_apply_count": 2, "paying_price": 10}""")
        run.settle(500)
        run.node(hasText("今日剩余免费次数：2")).assertExists()

        run.node(hasText("开始匹配")).performClick()
        run.settleUntil { topScreen is MemberIMPage }

        assertTrue(run.backend.received.map { it.path }.toString(), run.backend.received.any { it.path == "v1/relation/chat/match" })
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MemberIMPage)
    }

    /** No free uses and fewer coins than the price: the search is refused, nothing is polled. */
    @Test
    fun withoutFreeUsesOrCoinsNothingIsPolled() {
        // Zero free uses and 5 charge coins against a price of 10, so the search must be refused.
        openSoulMatch("""{"remain_apply_count": 0, "paying_price": 10, "account_coin": {"charge_coin": 5}}""")
        run.settle(500)
        run.node(hasText("10咩币/次")).assertExists()

        run.node(hasText("开始匹配")).performClick()
        // A fixed wait, since the absence of a request cannot be awaited with settleUntil.
        run.settle(2000)

        assertTrue(run.backend.received.none { it.path == "v1/relation/chat/match" })
        assertTrue("top screen: ${run.topScreen}", run.topScreen is SoulMatchPage)
    }

    private companion object {
        /**
         * Used both as the prop name in the list_disposable_props reply and as the text tapped in
         * the bag, so the two always match.
         */
        const val CARD = "J26 match card"
    }
}
