package jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.AppRun
import app.DataFolder
import business.account.model.singleton.AccountManager
import business.home.HomePage
import business.message.FateJourneyPage
import business.message.conversation.member.MemberIMPage
import business.message.conversation.member.MemberIMPageModel
import business.message.widget.showFateJourneyPlayDialog
import business.model.bean.Account
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J28 Chat-play fate journey: in the chat with a friend the play sheet (showFateJourneyPlayDialog,
 * as MemberIMPageModel.cancelChatPlaySession opens it) loads v1/chat_play/home; 开始 starts a play
 * (v1/chat_play/session/start), and 查看完整旅程 opens FateJourneyPage with the journey's data.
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

    private fun openPlaySheet() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/chat_play/home", """{"journey": {"fate_value": 42, "level": 2}, "level_name": "$LEVEL", "remain_count": 2}""")
            .answer("v1/chat_play/session/start", """{"id": "s1", "friend_id": "a2", "play_type": 1, "status": 1}""")
            .answer("v1/chat_play/collectibles", """[{"id": "c1", "name": "$COLLECTIBLE", "unlocked_at": 1765800000000}]""")
            .answer("v1/chat_play/timeline", """{"items": [{"id": "t1", "description": "$MILESTONE"}]}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        MemberIMPage.start(Account().apply { id = "a2"; name = "Peer" }, AccountManager.account)
        run.settleUntil { topScreen is MemberIMPage }
        val model = ViewModelProvider(run.top as ViewModelStoreOwner)[MemberIMPageModel::class.java]
        run.settleUntil { model.conversation != null }
        showFateJourneyPlayDialog(model)
        run.settleUntil { backend.received.any { it.path == "v1/chat_play/home" } }
        run.settle(500)
    }

    @Test
    fun startsAPlayFromTheSheet() {
        openPlaySheet()
        // Robolectric's screen (470 px) clips the sheet's rows: the first 开始 is tapped by its click action.
        run.nodes(hasClickAction() and hasAnyChild(hasText("开始"))).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        run.settleUntil(5000) { backend.received.any { it.path == "v1/chat_play/session/start" } }

        val start = run.backend.received.single { it.path == "v1/chat_play/session/start" }
        assertEquals(start.toString(), "a2", start.body["friend_id"])
        assertEquals(start.toString(), "1", start.body["play_type"])
    }

    @Test
    fun fullJourneyShowsTheJourneyData() {
        openPlaySheet()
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

    private companion object {
        const val LEVEL = "J28 level"
        const val COLLECTIBLE = "J28 collectible"
        const val MILESTONE = "J28 first chat"
    }
}
