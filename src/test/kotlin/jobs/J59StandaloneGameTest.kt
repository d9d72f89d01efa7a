package jobs

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.game.StandaloneWelbelioGameListPage
import business.game.StandaloneWelbelioGamePage
import business.home.HomePage
import business.message.room.voice.VoiceRoomIMPage
import com.misalia.gamelibrary.view.webview.CFGWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.navigate

/**
 * J59 Standalone mini-games: the Godot runtime can't run here, so the test checks the pages are
 * joined to it: signed in, the game list (opened as StandaloneWelbelioGameEntryIcon does) shows the
 * games of v1/chat_room/games; a game, then "enter as host", opens StandaloneWelbelioGamePage, whose
 * Welbelio game view starts preparing the native pack (its loading overlay, or its failure one: no
 * network here).
 */
@RunWith(RobolectricTestRunner::class)
class J59StandaloneGameTest {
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
    fun listedGameOpensAsHostAndStartsTheSdk() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/chat_room/games", GAMES)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        navigate(StandaloneWelbelioGameListPage()) // what StandaloneWelbelioGameEntryIcon's tap does
        run.settleUntil { topScreen is StandaloneWelbelioGameListPage && nodes(hasText(GAME)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(GAME)).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText(GAME)).performClick()
        run.settleUntil(3000) { nodes(hasText("以房主身份进入")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("以房主身份进入")).performClick()
        run.settleUntil { topScreen is StandaloneWelbelioGamePage && sdkOverlayShown() }

        assertTrue("top screen: ${run.topScreen}", run.topScreen is StandaloneWelbelioGamePage)
        assertTrue(run.printScreen(), run.nodes(hasText("$GAME · 房主")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), sdkOverlayShown())
    }

    /**
     * Room games (com.misalia.gamelibrary): in my own room a game picked in 房间管理 (the bar's last round
     * button) switches the room to it (v1/chat_room/update) and the room page shows it (its CFGWebView loads
     * the game's id and url); picking 聊天室 there switches it off and the game view goes.
     */
    @Test
    fun aRoomGamePickedInMyRoomIsShownAndSwitchedOff() {
        val room = """{"id": "r9", "name": "J59 room", "status": 1, "creator_id": "a1"}"""
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/chat_room/list", """{"items": [$room]}""")
            .answer("v1/chat_room/enter", """{"chat_room": $room, "seats": [{"no": 0, "type": 1, "member_id": "a1"}],
                "room_members_map": {"a1": {"room_id": "r9", "member_role": 2, "member_info": {"id": "a1"}}}}""")
            .answer("v1/chat_room/games", """{"items": [{"id": 8, "name": "$ROOM_GAME", "url": "game8"}]}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.settleUntil { nodes(hasText("J59 room")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("J59 room")).performClick()
        run.settleUntil { topScreen is VoiceRoomIMPage && backend.received.any { it.path == "v1/chat_room/enter" } }

        run.settle(1000)
        pickInRoomManagement(ROOM_GAME)
        run.settleUntil(5000) { gameView() != null }
        assertEquals("8", run.backend.received.lastOrNull { it.path == "v1/chat_room/update" }?.body?.get("game_id"))
        assertEquals(listOf<Any>(8, "game8"), gameView()?.let { listOf(it.gameId, it.gameSource) })

        pickInRoomManagement("聊天室")
        run.settleUntil(5000) { gameView() == null }
        assertNull(gameView())
    }

    /** 房间管理 (the bar's last round button), a play mode of its grid, then 确定 in the confirmation. */
    private fun pickInRoomManagement(mode: String) {
        run.nodes(hasClickAction() and hasParent(hasClickAction() and hasAnyDescendant(hasSetTextAction()))).onLast().performClick()
        run.settleUntil(3000) { nodes(hasText(mode)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(mode)).onLast().performClick()
        run.settleUntil(3000) { nodes(hasText("确定")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("确定")).performClick()
    }

    private fun gameView(): CFGWebView? = run.top?.window?.decorView?.let { find(it) }

    private fun find(view: View): CFGWebView? =
        view as? CFGWebView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    private fun sdkOverlayShown() = listOf("正在准备…", "加载失败，请重试")
        .any { run.nodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }

    private companion object {
        const val GAME = "J59 Star Hopper"
        const val ROOM_GAME = "J59 room game"

        /** ChatRoomGamesData (Gson): a game of type 1 with a url (type 0 or no url is left out). */
        const val GAMES = """{"items": [{"id": 59, "name": "$GAME", "type": 1, "url": "https://games.example/j59/index.html"}]}"""
    }
}
