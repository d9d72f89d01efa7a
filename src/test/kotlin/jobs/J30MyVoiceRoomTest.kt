package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_all_enabled
import and.composeapp.generated.resources.start_stream
import and.composeapp.generated.resources.voice_room_create_and_open
import and.composeapp.generated.resources.voice_room_open_room
import and.composeapp.generated.resources.voice_room_room_disable_chat
import and.composeapp.generated.resources.voice_room_room_intimate_seat
import and.composeapp.generated.resources.voice_room_room_intimate_seat_normal
import and.composeapp.generated.resources.voice_room_room_intimate_seat_owner
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.party.PartyCenterPage
import business.message.room.voice.CreateVoiceRoomPage
import business.message.room.voice.VoiceRoomEditIntimateSeatPage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.VoiceRoomSettingPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J30 Create my room: the party centre's start button (the drawer's 派对中心) runs MyVoiceRoomPage.navigateEntry
 * (v1/chat_room/my_rooms), which opens CreateVoiceRoomPage for a new room with the first type, background and a random topic;
 * 创建并开启 sends v1/chat_room/create with them and enters the new room. An owner's room opens there
 * with 开启房间 (v1/chat_room/update_status).
 */
@RunWith(RobolectricTestRunner::class)
class J30MyVoiceRoomTest {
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
    fun createsARoomAndEntersIt() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/chat_room/my_rooms", """{"items": [], "created_num": 0, "max_create_num": 1, "backgrounds": [{"id": "bg1", "name": "Night", "url": "bg1.png"}]}""")
            .answer("v1/chat_room/list_type_v2", """{"types": ["闲聊"]}""")
            .answer("v1/config/chat_room_sub_topic/random", """{"sub_topics": ["$TOPIC"]}""")
            .answer("v1/chat_room/create", """{"chat_room": $ROOM}""")
            .answer("v1/chat_room/enter", """{"chat_room": $ROOM, "seats": [{"no": 0, "type": 1, "member_id": "a1"}]}""")
        startStream(data)
        run.settleUntil { topScreen is CreateVoiceRoomPage && backend.received.any { it.path == "v1/config/chat_room_sub_topic/random" } }
        run.settle(1000)
        run.node(hasText(TOPIC)).assertExists()

        run.nodes(hasText(run.text(Res.string.voice_room_create_and_open))).onLast().performClick()
        // Until the room's data is applied the entry stays pending, and VoiceRoomManager (a singleton) refuses other rooms.
        run.settleUntil { topScreen is VoiceRoomIMPage && backend.received.any { it.path == "v1/chat_room/enter" } }
        run.settle(1000)

        val create = run.backend.received.single { it.path == "v1/chat_room/create" }
        val sent = create.body
        assertEquals(create.toString(), TOPIC, sent["sub_topic"])
        assertEquals(create.toString(), "闲聊", sent["type_v2"])
        assertEquals(create.toString(), "bg1", sent["background_id"])
        assertTrue("top screen: ${run.topScreen}", run.topScreen is VoiceRoomIMPage)
    }

    /** An owner's start-stream in the party centre opens the create page on his room (my_rooms); 开启房间 opens it (update_status) and enters it. */
    @Test
    fun ownerStartsHisRoomFromThePartyCentre() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/chat_room/my_rooms", """{"items": [$ROOM], "created_num": 1, "max_create_num": 1, "backgrounds": [{"id": "bg1", "name": "Night", "url": "bg1.png"}]}""")
            .answer("v1/chat_room/list_type_v2", """{"types": ["闲聊"]}""")
            .answer("v1/chat_room/enter", """{"chat_room": $ROOM, "seats": [{"no": 0, "type": 1, "member_id": "a1"}]}""")
        startStream(data)
        run.settleUntil { topScreen is CreateVoiceRoomPage && nodes(hasText(run.text(Res.string.voice_room_open_room))).fetchSemanticsNodes().isNotEmpty() }
        run.settle(500)

        run.nodes(hasText(run.text(Res.string.voice_room_open_room))).onLast().performClick()
        run.settleUntil { topScreen is VoiceRoomIMPage && backend.received.any { it.path == "v1/chat_room/enter" } }
        val open = run.backend.received.single { it.path == "v1/chat_room/update_status" }
        assertEquals(open.toString(), "r30", open.body["id"])
        assertTrue(run.backend.received.none { it.path == "v1/chat_room/create" })
        assertTrue("top screen: ${run.topScreen}", run.topScreen is VoiceRoomIMPage)
    }

    /** In my own room (owner seat) the bar's more-option button opens 房间管理; 房间设置 → toggle public chat. */
    @Test
    fun ownerSettingsToggleThePublicChat() {
        openRoomSettings()
        // The title and the owner's rows read the same placeholder; 公屏 (disable chat) is the last row.
        run.nodes(hasText(run.text(Res.string.voice_room_room_disable_chat))).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/chat_room/update_options" } }

        val update = run.backend.received.single { it.path == "v1/chat_room/update_options" }
        val sent = update.body
        assertEquals(update.toString(), "r30", sent["id"])
        assertEquals(update.toString(), "disable_chat", sent["option_name"])
        assertEquals(update.toString(), "true", sent["option_value"])
    }

    /** 密麦: switching the owner's and then the others' intimate seats on brings both back to the settings row (全部开启). */
    @Test
    fun bothIntimateSeatSwitchesComeBackToTheSettings() {
        openRoomSettings()
        run.node(hasText(run.text(Res.string.voice_room_room_intimate_seat))).performClick()
        run.settleUntil(5000) { topScreen is VoiceRoomEditIntimateSeatPage }
        run.node(hasText(run.text(Res.string.voice_room_room_intimate_seat_owner))).performClick()
        run.settleUntil(5000) { backend.received.count { it.path == "v1/chat_room/update_options" } == 1 }
        run.settle(500)
        run.node(hasText(run.text(Res.string.voice_room_room_intimate_seat_normal))).performClick()
        run.settleUntil(5000) { backend.received.count { it.path == "v1/chat_room/update_options" } == 2 }
        run.settle(500)

        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settleUntil(5000) { topScreen is VoiceRoomSettingPage }
        run.settle(500)
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.common_all_enabled))).fetchSemanticsNodes().isNotEmpty())
    }

    /** Signs in as the owner of the listed room Mine, enters it; the bar's more-option button → 房间设置. */
    private fun openRoomSettings() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/chat_room/list", """{"items": [$ROOM]}""")
            .answer("v1/chat_room/enter", """{"chat_room": $ROOM, "seats": [{"no": 0, "type": 1, "member_id": "a1", "mic_status": 1}],
                "room_members_map": {"a1": {"room_id": "r30", "member_role": 2, "member_info": {"id": "a1", "name": "Tester"}}}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.enterListedRoom("Mine")

        // The input bar's round buttons with a click action: messages, gift, more-option (the mic after it takes raw taps).
        run.nodes(hasClickAction() and hasParent(hasClickAction() and hasAnyDescendant(hasSetTextAction()))).onLast().performClick()
        run.settleUntil(3000) { nodes(hasText("房间设置")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("房间设置")).performClick()
        run.settleUntil(5000) { topScreen is VoiceRoomSettingPage }
        run.settle(500)
    }

    /** Signs in; 我的 → the drawer's 派对中心 → its start button. */
    private fun startStream(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openPartyCentre()
        run.settleUntil { topScreen is PartyCenterPage }
        run.node(hasText(run.text(Res.string.start_stream))).performClick()
    }

    private companion object {
        const val TOPIC = "J30 topic"
        const val ROOM = """{"id": "r30", "name": "Mine", "no": 3030, "status": 1, "creator_id": "a1", "type_v2": "闲聊", "sub_topic": "$TOPIC"}"""
    }
}
