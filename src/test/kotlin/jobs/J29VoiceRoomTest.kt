package jobs

import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import android.app.Activity
import android.content.Context
import android.view.View
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.send
import and.composeapp.generated.resources.voice_room_exit_room
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.party.PartyRoomSettlementPage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.VoiceRoomIMPageModel
import business.message.room.voice.model.singleton.VoiceRoomManager
import com.welbelio.and.RouteActivity
import com.misalia.gamelibrary.jsinterface.CFGameLifeJSInterface
import com.misalia.gamelibrary.view.webview.CFGWebView
import imlib.model.Operation
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.proto.BroadcastMessageProto
import imlib.model.proto.MemberProto
import imlib.model.proto.RoomMessageProto
import imlib.model.proto.push.PushBroadcastMessageProto
import imlib.model.proto.push.PushRoomMessageProto
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The party tab lists [room] (its host a3, Host); entering it answers [enter], and the RTC engine gets its token. */
internal fun DataFolder.listedRoom(room: String, enter: String): DataFolder =
    answer("v1/chat_room/list", """{"items": [$room], "accounts_map": {"a3": {"id": "a3", "name": "Host"}}}""")
        .answer("v1/chat_room/enter", enter)
        .answer("v2/third/zego_base_token", """{"token": "zego-token"}""")

/**
 * J29 Enter a voice room and take a seat: the party tab (home tab 0) lists v1/chat_room/list; a tap
 * on a room opens VoiceRoomIMPage, which enters it (v1/chat_room/enter), subscribes to its IM room
 * (op 8) and shows its seats; a tap on an empty seat takes it (v1/chat_room_seat/up); a text goes to the room (op 102);
 * 更多 → 退出房间 leaves it (v1/chat_room/exit).
 */
@RunWith(RobolectricTestRunner::class)
class J29VoiceRoomTest {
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
     * Enters the room from the party tab ([doubleTap]: two taps on it before its page is up); returns the party tab's
     * activity, where leaving the room comes back to.
     */
    private fun enterRoomFromThePartyTab(enter: String = ENTER, doubleTap: Boolean = false): Activity? {
        val data = DataFolder(folder.root.resolve("data").apply { mkdirs() }).listedRoom(ROOM, enter)
            .answer("v1/chat_room_seat/up", """{"seat": {"no": 1, "type": 0, "mic_status": 1, "member_id": "a1"}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        if (doubleTap) run.settleUntil { nodes(hasText(ROOM_NAME)).fetchSemanticsNodes().isNotEmpty() }.node(hasText(ROOM_NAME)).performClick()
        return run.enterListedRoom(ROOM_NAME)
    }

    /** 更多 (the top bar's last icon) → 退出房间, until the room page has closed back to [partyTab]. */
    private fun leaveRoom(partyTab: Activity?) {
        run.toolbarMoreButton().performClick()
        run.settleUntil(3000) { nodes(hasText(text(Res.string.voice_room_exit_room))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.voice_room_exit_room))).performClick()
        run.settleUntil(5000) { topScreen is HomePage }
        run.settle(1000)
        assertTrue("top screen: ${run.topScreen}", run.top === partyTab)
    }

    /** The room pages open. */
    private fun roomPages() = run.activities.count { it.intent?.getSerializableExtra(RouteActivity.ARGUMENT_ROUTE_SCREEN) is VoiceRoomIMPage }

    /** [json] of room r1 made room B's (r2). */
    private fun toB(json: String) = json.replace("r1", "r2").replace(ROOM_NAME, ROOM_B)

    /** Pushes a gift (Rose) broadcast naming [room] as the IM service does (op 116), and taps its banner once it has slid in. */
    @OptIn(ExperimentalSerializationApi::class)
    private fun tapBanner(room: String) {
        val content = """{"gift_msg": {"gift_name": "Rose"}, "chat_room": $room}"""
        run.gateway.push("a1", Operation.PushBroadcastMessage, ProtoBuf.encodeToByteArray(PushBroadcastMessageProto.serializer(),
            PushBroadcastMessageProto(BroadcastMessageProto(1u, 3, content, System.currentTimeMillis(), null, null))))
        run.settleUntil(5000) { nodes(hasText("Rose", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // The banner slides in over 1.5 s.
        run.settle(2000)
        run.nodes(hasText("Rose", substring = true))[0].performClick()
    }

    @Test
    fun entersARoomFromThePartyTabAndTakesASeat() {
        val partyTab = enterRoomFromThePartyTab()

        val enter = run.backend.received.first { it.path == "v1/chat_room/enter" }
        assertEquals(enter.toString(), "r1", enter.body["id"])
        // RTC: EnterRoomTask asked for the ZEGO token and started the engine stand-in.
        assertTrue(run.backend.received.any { it.path == "v2/third/zego_base_token" })

        run.nodes(hasClickAction() and hasAnyChild(hasText("点击上座")))[0].performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/chat_room_seat/up" } }
        run.settle(500)
        val up = run.backend.received.single { it.path == "v1/chat_room_seat/up" }
        assertEquals(up.toString(), "r1", up.body["room_id"])
        assertEquals(up.toString(), "1", up.body["seat_no"])
        run.node(hasText("Tester") and hasAnySibling(hasAnyChild(hasText("1")))).assertExists()
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SubscribeRoom })

        // 更多 → 退出房间: v1/chat_room/exit, then the room page closes, once, back to the party tab, with no floating
        // icon of the room left.
        leaveRoom(partyTab)
        assertEquals("r1", run.backend.received.single { it.path == "v1/chat_room/exit" }.body["id"])
        assertTrue(!VoiceRoomManager.showFloatingIcon && VoiceRoomManager.chatRoom == null)
    }

    /**
     * In the room, a gift broadcast's banner names another room: a tap on it asks 确认要离开当前房间进入新房间吗？, and 确认
     * leaves this room (v1/chat_room/exit) and enters the other in place of this room's page, so one room page is open;
     * 退出房间 there comes back to the party tab.
     */
    @Test
    fun aBannerTapSwitchesToItsRoom() {
        val partyTab = enterRoomFromThePartyTab()
        // Room B has a game and a lucky bag drawn a second after entering, which I joined and win.
        DataFolder(folder.root.resolve("data")).answer("v1/chat_room/enter", toB(ENTER_WITH_GAME))
            .answer("v1/game/get_code", """{"code": "gc1"}""")
            .answer("v1/room_fortune/progress", """{"draw_remain_sec": 1, "participated": true, "claimable_bag_id": "b1"}""")
            .answer("v1/room_fortune/claim", """{"won": true, "reward_name": "J29 prize"}""")
        tapBanner(toB(ROOM))
        run.settleUntil(5000) { nodes(hasText("确认要离开当前房间进入新房间吗？")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("确认")).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/chat_room/enter" && it.body["id"] == "r2" } }
        run.settle(1500)

        assertEquals("r1", run.backend.received.single { it.path == "v1/chat_room/exit" }.body["id"])
        assertEquals(1, roomPages())
        // Room B works: its game's loading goes when the game reports its load; the won bag's 送礼分好运 opens its gift sheet.
        run.settleUntil(5000) { gameView() != null }
        reportGameLoaded(run.gameView()!!)
        run.settleUntil(8000) { nodes(hasText("送礼分好运")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("送礼分好运")).performClick()
        run.settleUntil(3000) { nodes(hasText("反选")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("反选")).assertExists()
        // A tap on the dimmed page above the sheet closes it.
        run.nodes(hasClickAction() and hasParent(isRoot())).onFirst().performClick()
        run.settle(500)
        leaveRoom(partyTab)
        assertEquals(listOf("r1", "r2"), run.backend.received.filter { it.path == "v1/chat_room/exit" }.map { it.body["id"] })
    }

    /** A second tap on the party tab's room before its page is up opens one page. */
    @Test
    fun aDoubleTapOnARoomOpensOnePage() {
        enterRoomFromThePartyTab(doubleTap = true)
        run.settle(1000)
        assertEquals(1, roomPages())
    }

    /** A banner naming the room that is open sends no second v1/chat_room/enter. */
    @Test
    fun aBannerForTheOpenRoomKeepsIt() {
        enterRoomFromThePartyTab()
        tapBanner(ROOM)
        run.settle(1500)
        assertEquals(1, run.backend.received.count { it.path == "v1/chat_room/enter" })
    }

    /**
     * The owner in their own room: a banner's tap on another room tells them 你正在其他房间中, and the room stays (no exit).
     * With the room collapsed, the tap asks 您正在房间中，确定要关闭当前房间并进入新房间吗？, and 确认 closes the room
     * (v1/chat_room/close) and shows its settlement page (v1/chat_room/settlement).
     */
    @Test
    fun anOwnersBannerTapClosesTheirRoomOnlyWhenCollapsed() {
        DataFolder(folder.root.resolve("data").apply { mkdirs() }).answer("v1/chat_room/settlement", """{"settlement": {"gift_count": 29}}""")
        enterRoomFromThePartyTab(ENTER.replace("\"creator_id\": \"a3\"", "\"creator_id\": \"a1\""))
        tapBanner(toB(ROOM))
        run.settleUntil(5000) { nodes(hasText("你正在其他房间中")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("你正在其他房间中")).assertExists()
        run.node(hasText("确认")).performClick()
        run.settle(1000)
        assertTrue(run.backend.received.none { it.path == "v1/chat_room/exit" })

        run.collapseRoom()
        run.settleUntil(5000) { topScreen is HomePage }
        tapBanner(toB(ROOM))
        run.settleUntil(5000) { nodes(hasText("您正在房间中，确定要关闭当前房间并进入新房间吗？")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("确认")).performClick()
        run.settleUntil(5000) { topScreen is PartyRoomSettlementPage && nodes(hasText("本场派对已经结束")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("r1", run.backend.received.single { it.path == "v1/chat_room/close" }.body["id"])
        assertEquals("r1", run.backend.received.single { it.path == "v1/chat_room/settlement" }.query["room_id"])
        // The page reads the room's title, its owner (my account: the room is mine) and the counts settlement answers.
        listOf(ROOM_NAME, "Tester", "29").forEach { run.node(hasText(it)).assertExists() }
        // The room's floating icon (the clickable holding its power button) is gone.
        assertTrue(run.printScreen(), run.nodes(hasClickAction() and hasAnyChild(hasClickAction())).fetchSemanticsNodes().isEmpty())
    }

    /**
     * The public chat: a text typed in the room's bar goes to the IM room (op 102) and shows on the public screen. The
     * collapse icon (left of 更多) leaves the room page, once, back to the party tab, with the room's floating icon. Then a
     * banner's tap on another room switches to it with no question: this room's exit, the other's enter, one room page.
     */
    @Test
    fun sendsATextToTheRoomCollapsesItAndSwitchesByABanner() {
        val partyTab = enterRoomFromThePartyTab()
        run.node(hasSetTextAction()).performTextInput(TEXT)
        // The send button shows in the expanded bar: the emoji icon beside the field expands it (no soft keyboard here).
        run.node(hasClickAction() and hasAnySibling(hasSetTextAction())).performClick()
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.send))).onLast().performClick()
        run.settleUntil(5000) { gateway.received.any { it.second == Operation.SendRoomMessage } }

        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendRoomMessage })
        run.node(hasText(TEXT, substring = true)).assertExists()

        run.collapseRoom()
        run.settleUntil(5000) { top === partyTab }
        assertTrue("top screen: ${run.topScreen}", run.top === partyTab && VoiceRoomManager.showFloatingIcon)

        DataFolder(folder.root.resolve("data")).answer("v1/chat_room/enter", toB(ENTER))
        tapBanner(toB(ROOM))
        run.settleUntil { topScreen is VoiceRoomIMPage && backend.received.any { it.path == "v1/chat_room/enter" && it.body["id"] == "r2" } }
        run.settle(1500)
        assertEquals("r1", run.backend.received.single { it.path == "v1/chat_room/exit" }.body["id"])
        assertEquals(1, roomPages())
    }

    /** Another member's text in the room (op 111) keeps the time the IM service gives it, which orders the room's messages. */
    @OptIn(ExperimentalSerializationApi::class)
    @Test
    fun aPushedRoomTextKeepsItsServerTime() {
        enterRoomFromThePartyTab()
        val said = System.currentTimeMillis() - 60_000
        run.gateway.push("a1", Operation.PushRoomMessage, ProtoBuf.encodeToByteArray(PushRoomMessageProto.serializer(),
            PushRoomMessageProto("r1", RoomMessageProto(2901u, "r1", "r1", "a2", MessageType.TEXT, """{"content": "$HEARD"}""", said,
                emptyMap(), 0, null, null, null, null), MemberProto("a2", "Guest", null, null, emptyMap(), null), false, emptyList(), true,
                null, null, null, null, "r1")))
        run.settleUntil(5000) { nodes(hasText(HEARD, substring = true)).fetchSemanticsNodes().isNotEmpty() }

        val model = ViewModelProvider(run.top as ViewModelStoreOwner)[VoiceRoomIMPageModel::class.java]
        assertEquals(said, model.data.filterIsInstance<Message>().single { it.id == 2901uL }.createTime)
    }

    /**
     * Room games: entering loads the room's game list (v1/chat_room/games) and asks v1/game/get_code for the game SDK's
     * sign-in; the SDK signs in at the game server (its stand-in: get_token with the user and the code), and its login
     * callback starts loading the room's game (game_info: a CF game, type 0), which the room page shows.
     */
    @Test
    fun roomLoadsItsGames() {
        DataFolder(folder.root.resolve("data").apply { mkdirs() })
            .answer("v1/chat_room/games", """{"items": [{"id": 7, "name": "$GAME", "url": "game7"}]}""")
            .answer("v1/game/get_code", """{"code": "gc1"}""")
        enterRoomFromThePartyTab(ENTER_WITH_GAME)

        val model = ViewModelProvider(run.top as ViewModelStoreOwner)[VoiceRoomIMPageModel::class.java]
        assertTrue(model.games.toString(), model.games.any { it?.name == GAME })
        assertTrue(run.backend.received.any { it.path == "v1/game/get_code" })
        run.settleUntil(5000) { gameView() != null }
        val token = run.gameServer.received.firstOrNull { it.first == "sdk/get_token" }?.second
        assertEquals(token.toString(), listOf("a1", "gc1"), listOf(token?.get("c_uid"), token?.get("code")))
        // The room page shows the game: its CFGWebView loads the game's id and url, loading until the SDK reports the
        // load's end, between the seats and the message strip (the list's with-game layout, below the game).
        val view = run.gameView()!!
        assertEquals(listOf<Any>(7, "game7"), listOf(view.gameId, view.gameSource))
        val holder = view.parent as View
        val top = IntArray(2).also { holder.getLocationInWindow(it) }[1]
        val list = run.nodes(hasScrollToIndexAction()).fetchSemanticsNodes().single().boundsInRoot
        assertTrue("game ${top + holder.height}, list $list", holder.height > 0 && top + holder.height <= list.top)
        assertTrue(run.nodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty())
        reportGameLoaded(view)
        // The view counts the game loaded: its tips timer (a tip 10 s after loadGame, the retry overlay at 30 s) stops.
        assertTrue(view.gameLoaded && view.tipsTimer == null)
    }

    /** The game page reports its load's end (window.CFGameLife.gameLoadSuccess): the room page's loading goes. */
    private fun reportGameLoaded(view: CFGWebView) {
        (shadowOf(view).getJavascriptInterface("CFGameLife") as CFGameLifeJSInterface).gameLoadSuccess()
        run.settle(500)
        assertTrue(run.nodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty())
    }

    /** A room left open (entering it keeps KV_LAST_ROOM_ID) is offered at the next start once v1/chat_room/check finds it; 确定 rejoins it. */
    @Test
    fun offersTheLastRoomAtStart() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/chat_room/check", """{"chat_room": $ROOM}""")
            .answer("v1/chat_room/enter", ENTER)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN)
        RuntimeEnvironment.getApplication().getSharedPreferences("ACCOUNT_m1", Context.MODE_PRIVATE).edit()
            .putString("KV_LAST_ROOM_ID", "r1").commit()
        run.launch().settleUntil(20000) { topScreen is HomePage && nodes(hasText("是否恢复到上次的派对房？")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("r1", run.backend.received.first { it.path == "v1/chat_room/check" }.query["id"])

        run.node(hasText("确定")).performClick()
        run.settleUntil { topScreen is VoiceRoomIMPage && backend.received.any { it.path == "v1/chat_room/enter" } }
        assertEquals("r1", run.backend.received.first { it.path == "v1/chat_room/enter" }.body["id"])
    }

    companion object {
        const val GAME = "J29 game"
        const val TEXT = "J29 hello room"
        const val HEARD = "J29 hello from Guest"
        const val ROOM_NAME = "J29 room"
        const val ROOM_B = "J29 room B"
        const val ROOM = """{"id": "r1", "name": "$ROOM_NAME", "no": 1001, "status": 1, "creator_id": "a3", "online_num": 3}"""
        const val ENTER = """
        {
          "chat_room": $ROOM,
          "seats": [
            {"no": 0, "type": 1, "member_id": "a3", "mic_status": 1},
            {"no": 1, "type": 0},
            {"no": 2, "type": 0}
          ],
          "room_members_map": {"a3": {"room_id": "r1", "member_role": 2, "member_info": {"id": "a3", "name": "Host"}}}
        }
        """
        /** The room with a game (game_info: a CF game, type 0). */
        val ENTER_WITH_GAME = ENTER.replace("\"online_num\": 3}", """"online_num": 3, "game_info": "{\"id\":7,\"name\":\"$GAME\",\"url\":\"game7\"}"}""")
    }
}
