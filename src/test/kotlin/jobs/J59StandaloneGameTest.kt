package jobs

import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_room_close_room
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.room.voice.model.singleton.VoiceRoomManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J59 Mini-games: the standalone game list has no way in (its entry icon has no slot), so the test
 * plays the room games (com.misalia.gamelibrary) a user reaches from his own room.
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

    /**
     * Room games (com.misalia.gamelibrary): in my own room a game picked in 房间管理 (the bar's last round
     * button) switches the room to it (v1/chat_room/update) and the room page shows it (its CFGWebView loads
     * the game's id and url); picking 聊天室 there switches it off and the game view goes; 更多 → 关闭房间 closes the room.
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
        val partyTab = run.enterListedRoom("J59 room")
        pickInRoomManagement(ROOM_GAME)
        run.settleUntil(5000) { gameView() != null }
        assertEquals("8", run.backend.received.lastOrNull { it.path == "v1/chat_room/update" }?.body?.get("game_id"))
        val game = run.gameView()!!
        assertEquals(listOf<Any>(8, "game8"), listOf(game.gameId, game.gameSource))
        assertNotNull("loading: the tips timer runs", game.tipsTimer)

        pickInRoomManagement("聊天室")
        run.settleUntil(5000) { gameView() == null }
        assertNull(run.gameView())
        // The game never reported its load: the released view stops its tips timer (no tip in a left room).
        assertNull(game.tipsTimer)

        // 更多 (the top bar's last icon) → 关闭房间 (v1/chat_room/update_status): the room page closes, once, back to the
        // party tab, with no floating icon of the room left.
        run.toolbarMoreButton().performClick()
        run.settleUntil(3000) { nodes(hasText(text(Res.string.voice_room_close_room))).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(run.text(Res.string.voice_room_close_room))).onLast().performClick()
        run.settleUntil(5000) { topScreen is HomePage }
        run.settle(1000)
        assertEquals("2", run.backend.received.single { it.path == "v1/chat_room/update_status" }.body["status"])
        assertTrue("top screen: ${run.topScreen}", run.top === partyTab)
        assertTrue(!VoiceRoomManager.showFloatingIcon && VoiceRoomManager.chatRoom == null)
    }

    /** 房间管理 (the bar's last round button), a play mode of its grid, then 确定 in the confirmation. */
    private fun pickInRoomManagement(mode: String) {
        run.nodes(hasClickAction() and hasParent(hasClickAction() and hasAnyDescendant(hasSetTextAction()))).onLast().performClick()
        run.settleUntil(3000) { nodes(hasText(mode)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(mode)).onLast().performClick()
        run.settleUntil(3000) { nodes(hasText("确定")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("确定")).performClick()
    }

    private companion object {
        const val ROOM_GAME = "J59 room game"
    }
}
