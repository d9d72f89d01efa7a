package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_room_off_seat
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.room.voice.HONGBAO_RAIN_WAITING_TEXT
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J29 The room page's own parts, in a room entered from the party tab: my own seat's card leaves the seat
 * (v1/chat_room_seat/down); in my own room the owner's bell shows a pushed seat request, which 同意 agrees to; the top bar's online count opens the online tab, which lists the members
 * v1/rank/chat_room/list_gift_online_ranks serves; the bar's emoji icon opens the room's emoji panel, whose seat emojis
 * go to the room as a common notice (v1/chat_room/send_room_notice_common_ntf); the lucky-bag icon opens the bag's
 * sheet, whose 一键参与 joins it (v1/room_fortune/participate); an announced hongbao rain shows its waiting icon.
 */
@RunWith(RobolectricTestRunner::class)
class J29RoomPartsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /** Enters room r1 from the party tab, with [enter] its v1/chat_room/enter reply and [more] further answers. */
    private fun enterRoom(enter: String = ENTER_SEATED, more: DataFolder.() -> Unit = {}) {
        val data = DataFolder(folder.root.resolve("data").apply { mkdirs() }).listedRoom(ROOM, enter).apply(more)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.enterListedRoom(ROOM_NAME)
    }

    /** My seat (no. 1, my name over its number): a tap opens my card, whose 下麦 leaves the seat. */
    @Test
    fun aSeatedMemberLeavesTheSeatFromTheirCard() {
        enterRoom()
        run.node(hasClickAction() and hasAnyDescendant(hasText("Tester") and hasAnySibling(hasAnyChild(hasText("1"))))).performClick()
        run.settleUntil(3000) { nodes(hasText(text(Res.string.voice_room_off_seat))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasClickAction() and hasAnyChild(hasText(run.text(Res.string.voice_room_off_seat)))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/chat_room_seat/down" } }
        run.settle(500)

        val down = run.backend.received.single { it.path == "v1/chat_room_seat/down" }
        assertEquals(down.toString(), listOf("r1", "1"), listOf(down.body["room_id"], down.body["seat_no"]))
        // Both guest seats are empty again.
        assertEquals(2, run.nodes(hasText("点击上座")).fetchSemanticsNodes().size)
    }

    /**
     * In my own room, a member's seat request pushed to the room (57) shows the owner's bell over the seats; the bell
     * lists the requests (v1/chat_room_seat/all_up_applies), and 同意 agrees to one (v1/chat_room_seat/agree_up_apply).
     */
    @Test
    fun theOwnerSeesAPushedSeatRequestAndAgreesToIt() {
        enterRoom(ENTER_OWNER) {
            answer("v1/chat_room_seat/all_up_applies", """{"items": [{"member_id": "a4"}], "accounts_map": {"a4": {"id": "a4", "name": "J29 Asker"}}}""")
        }
        val clickables = { run.nodes(hasClickAction()).fetchSemanticsNodes().map { it.boundsInRoot } }
        val before = clickables()
        run.pushRoomNotice(1u, "r1", 57, """"applier_member_id": "a4"""")
        run.settleUntil(5000) { clickables().size > before.size }
        // The bell is what the push added to the page.
        run.nodes(hasClickAction())[clickables().indexOfFirst { it !in before }].performClick()
        run.settleUntil(5000) { nodes(hasText("J29 Asker")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("r1", run.backend.received.single { it.path == "v1/chat_room_seat/all_up_applies" }.query["room_id"])
        run.node(hasClickAction() and hasAnyChild(hasText("同意"))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/chat_room_seat/agree_up_apply" } }
        run.settle(500)

        val agree = run.backend.received.single { it.path == "v1/chat_room_seat/agree_up_apply" }
        assertEquals(agree.toString(), listOf("r1", "a4"), listOf(agree.body["room_id"], agree.body["apply_member_id"]))
        assertTrue(run.nodes(hasText("J29 Asker")).fetchSemanticsNodes().isEmpty())
    }

    /** The top bar's online count (29) opens the online tab: the members of the served page, and my own row. */
    @Test
    fun theOnlineTabListsTheServedMembers() {
        enterRoom(ENTER) {
            answer("v1/rank/chat_room/list_gift_online_ranks", """
                {"items": [{"id": "a5"}, {"id": "a6"}], "self_rank_item": {"id": "a1"},
                 "accounts_map": {"a5": {"id": "a5", "name": "J29 Five"}, "a6": {"id": "a6", "name": "J29 Six"}, "a1": {"id": "a1", "name": "Tester"}}}
            """)
        }
        run.node(hasClickAction() and hasAnyDescendant(hasText("29"))).performClick()
        run.settleUntil(5000) { nodes(hasText("J29 Six")).fetchSemanticsNodes().isNotEmpty() }

        assertEquals("r1", run.backend.received.first { it.path == "v1/rank/chat_room/list_gift_online_ranks" }.query["room_id"])
        listOf("J29 Five", "J29 Six", "Tester").forEach { run.node(hasText(it)).assertExists() }
    }

    /** Seated, the bar's emoji icon opens the room's emoji panel; its 猜拳 (the fifth) goes to the room from my seat. */
    @Test
    fun aSeatEmojiFromThePanelReachesTheBackend() {
        enterRoom()
        run.node(hasClickAction() and hasAnySibling(hasSetTextAction())).performClick()
        run.settle(1000)
        // The panel's grid is the last list on the page (the messages come first).
        run.nodes(hasScrollToIndexAction()).onLast().onChildren()[4].performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/chat_room/send_room_notice_common_ntf" } }

        val notice = run.backend.received.single { it.path == "v1/chat_room/send_room_notice_common_ntf" }
        assertEquals(notice.toString(), listOf("r1", "2"), listOf(notice.body["id"], notice.body["action"]))
        assertTrue(notice.toString(), Regex("""1-\[r_猜拳/]-[123]""").matches(notice.body["content"].toString()))
    }

    /** A bag waiting to be drawn: the lucky-bag icon (its draw countdown) opens the bag's sheet; 一键参与 joins it. */
    @Test
    fun aLuckyBagIsJoinedFromItsIcon() {
        enterRoom {
            answer("v1/room_fortune/progress", """{"activity_open": true, "draw_remain_sec": 300, "display_name": "J29 bag", "participant_count": 4}""")
            answer("v1/room_fortune/participate", """{"draw_remain_sec": 290, "display_name": "J29 bag", "participated": true}""")
        }
        val icon = hasClickAction() and hasAnyChild(hasText(":", substring = true))
        run.settleUntil(5000) { nodes(icon).fetchSemanticsNodes().isNotEmpty() }
        run.node(icon).performClick()
        run.settleUntil(3000) { nodes(hasText("参与J29 bag")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("4人已参与")).assertExists()
        run.node(hasClickAction() and hasAnyChild(hasText("一键参与"))).performClick()
        run.settleUntil(5000) { nodes(hasText("请勿离开派对房间")).fetchSemanticsNodes().isNotEmpty() }

        assertEquals("r1", run.backend.received.single { it.path == "v1/room_fortune/participate" }.body["room_id"])
        run.node(hasText("请勿离开派对房间")).assertExists()
    }

    /** A hongbao rain announced to the room (common notice 300, action 5) reloads the fortune progress: while the rain waits, its icon shows the waiting text. */
    @Test
    fun anAnnouncedHongbaoRainShowsItsWaitingIcon() {
        enterRoom()
        assertTrue(run.nodes(hasText(HONGBAO_RAIN_WAITING_TEXT)).fetchSemanticsNodes().isEmpty())
        DataFolder(run.data).answer("v1/room_fortune/progress", """{"activity_open": true, "hongbao_rain_remain_sec": 300}""")
        run.pushRoomNotice(2u, "r1", 300, """"action": 5, "content": "rain"""")
        run.settleUntil(5000) { nodes(hasText(HONGBAO_RAIN_WAITING_TEXT)).fetchSemanticsNodes().isNotEmpty() }

        assertEquals("r1", run.backend.received.last { it.path == "v1/room_fortune/progress" }.query["room_id"])
        run.node(hasText(HONGBAO_RAIN_WAITING_TEXT)).assertExists()
    }

    private companion object {
        const val ROOM_NAME = "J29 parts room"
        const val ROOM = """{"id": "r1", "name": "$ROOM_NAME", "no": 1001, "status": 1, "creator_id": "a3", "online_num": 3}"""
        const val ENTER = """
        {
          "chat_room": $ROOM,
          "online_member_count": 29,
          "seats": [
            {"no": 0, "type": 1, "member_id": "a3", "mic_status": 1},
            {"no": 1, "type": 0},
            {"no": 2, "type": 0}
          ],
          "room_members_map": {"a3": {"room_id": "r1", "member_role": 2, "member_info": {"id": "a3", "name": "Host"}}}
        }
        """
        /** I (a1) sit on seat 1. */
        val ENTER_SEATED = ENTER.replace("""{"no": 1, "type": 0}""", """{"no": 1, "type": 0, "member_id": "a1", "mic_status": 1}""")
            .replace(""""room_members_map": {""", """"room_members_map": {"a1": {"room_id": "r1", "member_role": 0, "member_info": {"id": "a1", "name": "Tester"}}, """)
        /** My room: I (a1) own it and sit on the owner's seat. */
        val ENTER_OWNER = ENTER.replace("a3", "a1").replace("Host", "Tester")
    }
}
