package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.i_know
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.FateJourneyPage
import business.message.conversation.member.MemberIMPage
import business.message.model.bean.chatPlayTypeName
import imlib.model.Operation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J28 Chat-play fate journey: in the chat with a friend the entry guide shows once over the play quick
 * items; a quick item opens the play sheet (v1/chat_play/home), which starts that play when free plays
 * remain (v1/chat_play/session/start), and the chat shows the panel of the started play's type;
 * with none left, 查看完整旅程 opens FateJourneyPage with the journey's data.
 */
@RunWith(RobolectricTestRunner::class)
class J28FateJourneyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /** Opens the chat with a2 (a text of theirs lists it on the messages tab), dismisses the entry guide and taps the quick item of [playType]. */
    private fun openPlaySheet(remain: Int, playType: Int) {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/chat_play/home", """{"journey": {"fate_value": 42, "level": 2}, "level_name": "$LEVEL", "remain_count": $remain}""")
            .answer("v1/chat_play/session/start", """{"id": "s1", "friend_id": "a2", "play_type": $playType, "status": 1}""")
            .answer("v1/chat_play/collectibles", """[{"id": "c1", "name": "$COLLECTIBLE", "unlocked_at": 1765800000000}]""")
            .answer("v1/chat_play/timeline", """{"items": [{"id": "t1", "description": "$MILESTONE"}]}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushText(2801uL, "a2", PEER, "J28 hello")
        val guide = hasText(run.text(Res.string.i_know))
        run.openFromMessages(PEER).settleUntil { topScreen is MemberIMPage && nodes(guide).fetchSemanticsNodes().isNotEmpty() }
        run.node(guide).performClick()
        run.settle(300)
        assertTrue(run.nodes(guide).fetchSemanticsNodes().isEmpty())
        run.node(hasText(chatPlayTypeName(playType))).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/chat_play/home" } }
        run.settle(500)
    }

    /** A refused start, and the reload after it failing too: the sheet keeps the home it showed instead of an empty one. */
    @Test
    fun aFailedReloadAfterARefusedStartKeepsTheLoadedHome() {
        openPlaySheet(remain = 0, playType = 1) // none left: the preferred type opens the paid list, nothing starts by itself
        val level = hasText("Lv.2 $LEVEL", substring = true)
        assertTrue(run.printScreen(), run.nodes(level).fetchSemanticsNodes().isNotEmpty())
        DataFolder(run.data).answer("v1/chat_play/session/start.error", """{"code": 30001, "msg": "J28 refused"}""")
            .answer("v1/chat_play/home.error", """{"code": 30001, "msg": "J28 unavailable"}""")
        val homes = run.backend.received.count { it.path == "v1/chat_play/home" }

        run.nodes(hasText("开始")).onFirst().performClick()
        run.settleUntil(5000) {
            backend.received.any { it.path == "v1/chat_play/session/start" } &&
                backend.received.count { it.path == "v1/chat_play/home" } > homes
        }
        run.settle(1000)

        assertTrue(run.printScreen(), run.nodes(level).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText("Lv.0 初始", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aQuickItemStartsItsPlayAndShowsItsPanel() {
        openPlaySheet(remain = 2, playType = 2)
        run.settleUntil(5000) { nodes(hasText("你画我猜 进行中...")).fetchSemanticsNodes().isNotEmpty() }

        val start = run.backend.received.single { it.path == "v1/chat_play/session/start" }
        assertEquals(start.toString(), "a2", start.body["friend_id"])
        assertEquals(start.toString(), "2", start.body["play_type"])
        assertTrue(run.printScreen(), run.nodes(hasText("你画我猜 进行中...")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun fullJourneyShowsTheJourneyData() {
        openPlaySheet(remain = 0, playType = 1)
        run.node(hasText("查看完整旅程")).performClick()
        run.settleUntil { topScreen is FateJourneyPage && backend.received.any { it.path == "v1/chat_play/records" } }
        run.settle(500)

        assertTrue("top screen: ${run.topScreen}", run.topScreen is FateJourneyPage)
        assertEquals("a2", run.backend.received.last { it.path == "v1/chat_play/timeline" }.query["friend_id"])
        run.node(hasText("Lv.2 $LEVEL  缘份值 42")).assertExists()
        run.node(hasText(COLLECTIBLE)).assertExists()
        run.node(hasText("时间线")).performClick()
        run.settle(1000)
        run.node(hasText(MILESTONE)).assertExists()
    }

    /** A play already running with a2 (v1/chat_play/home's session) shows its panel as soon as the chat opens. */
    @Test
    fun aRunningPlayShowsWhenTheChatOpens() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/chat_play/home", """{"session": {"id": "s1", "friend_id": "a2", "play_type": 2, "status": 1}, "remain_count": 1}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushText(2802uL, "a2", PEER, "J28 hello")
        run.openFromMessages(PEER).settleUntil(8000) { topScreen is MemberIMPage && nodes(hasText("你画我猜 进行中...")).fetchSemanticsNodes().isNotEmpty() }

        assertEquals("a2", run.backend.received.firstOrNull { it.path == "v1/chat_play/home" }?.query?.get("friend_id"))
        assertTrue(run.printScreen(), run.nodes(hasText("你画我猜 进行中...")).fetchSemanticsNodes().isNotEmpty())
    }

    private companion object {
        const val PEER = "J28 Peer"
        const val LEVEL = "J28 level"
        const val COLLECTIBLE = "J28 collectible"
        const val MILESTONE = "J28 first chat"
    }
}
