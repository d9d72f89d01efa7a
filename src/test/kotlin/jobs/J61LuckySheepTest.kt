package jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.AppRun
import app.DataFolder
import business.activity.luckysheep.LuckySheepFragmentShopPage
import business.activity.luckysheep.LuckySheepHomePage
import business.activity.luckysheep.LuckySheepPuzzlePage
import business.home.HomePage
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
 * J61 Lucky-sheep event: signed in, the messages tab's event entry (its link "luckySheepHome")
 * opens LuckySheepHomePage, which asks v1/activity_lucky_sheep/state and shows one's tickets and
 * fragments; its fragment-shop button opens LuckySheepFragmentShopPage with the items of
 * v1/activity_lucky_sheep/fragment/list; its puzzle button opens LuckySheepPuzzlePage, where lighting a
 * cell posts light_puzzle; in the preview phase it books the next round (reserve). Nothing is bought.
 */
@RunWith(RobolectricTestRunner::class)
class J61LuckySheepTest {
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
    fun homeShowsTicketsAndOpensTheFragmentShop() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/activity_lucky_sheep/state", """{"phase": "lottery", "ticket_count": 3, "fragment_balance": 8}""")
            .answer("v1/activity_lucky_sheep/fragment/list", """{"items": [{"name": "$ITEM", "code": "c1", "fragment_cost": 5, "expire_days": 7}], "fragment_balance": 8}""")
        openEvent(data, "碎片商店（8）")
        assertTrue(run.printScreen(), run.nodes(hasText("我的幸运券 3", substring = true)).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText("碎片商店（8）")).performClick()
        run.settleUntil { topScreen is LuckySheepFragmentShopPage && nodes(hasText(ITEM, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is LuckySheepFragmentShopPage)
        assertTrue(run.printScreen(), run.nodes(hasText(ITEM, substring = true)).fetchSemanticsNodes().isNotEmpty())

        // The item's exchange button (an 82×27 dp image, no text) asks first; confirming posts fragment/exchange.
        run.clickableOfWidth(82..82).performClick()
        run.settleUntil(3000) { nodes(hasText("确认兑换")).fetchSemanticsNodes().size > 1 }
        run.nodes(hasText("确认兑换")).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/activity_lucky_sheep/fragment/exchange" } }
        val body = run.backend.received.singleOrNull { it.path == "v1/activity_lucky_sheep/fragment/exchange" }?.rawBody.orEmpty()
        assertTrue(body, body.contains("\"c1\""))
    }

    @Test
    fun lightingAPuzzleCellSendsItsIndex() {
        // Home's puzzle button opens LuckySheepPuzzlePage; select an unlit cell, tap the light button (146 dp wide): light_puzzle gets its index.
        val lit = (0 until 20).joinToString { if (it == 0) "true" else "false" }
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/activity_lucky_sheep/state", """{"phase": "lottery", "puzzle_light_balance": 2, "puzzle_lit_states": [$lit]}""")
            .answer("v1/activity_lucky_sheep/light_puzzle", """{"puzzle_lit_states": [true, true], "puzzle_light_balance": 1, "lit_cell_index": 1}""")
        openEvent(data, "拼图（可点亮 2）")
        run.node(hasText("拼图（可点亮 2）")).performClick()
        run.settleUntil { topScreen is LuckySheepPuzzlePage && nodes(hasText("可点亮次数：2")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.topScreen is LuckySheepPuzzlePage)

        // The unlit cells are the 19 clickables of one size, in row-major order: the first is cell 1 (cell 0 is lit).
        val clickables = run.nodes(hasClickAction())
        val sizes = clickables.fetchSemanticsNodes().map { it.size }
        val cellSize = sizes.groupingBy { it }.eachCount().maxBy { it.value }.key
        clickables[sizes.indexOf(cellSize)].performScrollTo().performClick()
        run.settle(300)
        run.clickableOfWidth(146..146).performScrollTo().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/activity_lucky_sheep/light_puzzle" } }
        assertTrue("sizes $sizes\n${run.printScreen()}", run.backend.received.any { it.path == "v1/activity_lucky_sheep/light_puzzle" })

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/activity_lucky_sheep/light_puzzle" }.rawBody.orEmpty()).jsonObject
        assertEquals("1", body["cell_index"]?.jsonPrimitive?.content)
        run.settleUntil(3000) { nodes(hasText("可点亮次数：1")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("可点亮次数：1")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun previewPhaseReservesTheNextRound() {
        // phase "preview": no ticket buying, last round's winner and 预约下一期, which posts reserve and turns to 已预约.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/activity_lucky_sheep/state", """{"phase": "preview", "last_round_winner": {"winner_nickname": "J61 Shepherd"}}""")
            .answer("v1/activity_lucky_sheep/reserve", """{"is_reserved": true}""")
        openEvent(data, "预约下一期")
        assertTrue(run.printScreen(), run.nodes(hasText("上期幸运儿 J61 Shepherd")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.nodes(hasText("我的幸运券", substring = true)).fetchSemanticsNodes().isEmpty())

        run.node(hasText("预约下一期")).performClick()
        run.settleUntil(5000) { nodes(hasText("已预约")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.backend.received.any { it.path == "v1/activity_lucky_sheep/reserve" })
        assertTrue(run.printScreen(), run.nodes(hasText("已预约")).fetchSemanticsNodes().isNotEmpty())
    }

    /** A decoration as this round's reward (an avatar frame): its try-on button (90 dp wide) opens the Me homepage's preview, my name on it. */
    @Test
    fun aRewardDecorationIsTriedOn() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/activity_lucky_sheep/state", """
            {"phase": "lottery", "current_reward": {"product_code": "r1", "product_name": "J61 frame", "product_type": "头像框",
             "preview_sub_type": 3, "preview_frame_url": "http://127.0.0.1/frame.png"}}
            """)
        openEvent(data, "头像框 J61 frame")
        assertTrue(run.printScreen(), run.nodes(hasText("Tester")).fetchSemanticsNodes().isEmpty())

        run.clickableOfWidth(90..90).performClick()
        run.settleUntil(3000) { nodes(hasText("Tester")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(run.printScreen(), 2, run.nodes(hasText("头像框 J61 frame")).fetchSemanticsNodes().size)
        assertTrue(run.printScreen(), run.nodes(hasText("Tester")).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * Signs in; the messages tab loads v2/activity_lucky_sheep/message_entry, whose entry is a row that opens the
     * event: LuckySheepHomePage, until it shows [shown].
     */
    private fun openEvent(data: DataFolder, shown: String) {
        data.answer("v2/activity_lucky_sheep/message_entry", """{"entries": [{"id": "e1", "title": "$ENTRY", "jump_url": "and://luckySheepHome"}]}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { nodes(hasText(ENTRY)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(ENTRY)).performClick()
        run.settleUntil { topScreen is LuckySheepHomePage && nodes(hasText(shown)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is LuckySheepHomePage)
    }

    private companion object {
        const val ITEM = "J61 Golden fleece frame"
        const val ENTRY = "J61 lucky sheep entry"
    }
}
