package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_agree
import and.composeapp.generated.resources.refuse
import and.composeapp.generated.resources.voice_room_member_invited_take_seat
import android.app.Activity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import jobs.J29VoiceRoomTest.Companion.ENTER
import jobs.J29VoiceRoomTest.Companion.ROOM
import jobs.J29VoiceRoomTest.Companion.ROOM_NAME
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J29 A voice room's live events: in a room entered from the party tab, the room notices the IM service pushes (op 113)
 * reach the page: others' seats, an owner's invite, another member's entry, the owner's close.
 */
@RunWith(RobolectricTestRunner::class)
class J29RoomEventsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    private var noticeId = 1uL

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /** Enters room r1 (the host a3 on seat 0, seats 1 and 2 empty) from the party tab; returns the party tab's activity. */
    private fun enterRoom(): Activity? {
        val data = DataFolder(folder.root.resolve("data").apply { mkdirs() }).listedRoom(ROOM, ENTER)
            .answer("v1/chat_room_seat/up", """{"seat": {"no": 1, "type": 0, "mic_status": 1, "member_id": "a1"}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        return run.enterListedRoom(ROOM_NAME)
    }

    private fun shown(text: String, substring: Boolean = false) = run.nodes(hasText(text, substring)).fetchSemanticsNodes().size

    /** Another member takes seat 2 (51): the seat shows them; they leave it (52): it is empty again. */
    @Test
    fun anothersSeatTakenThenOffShowsAndClears() {
        enterRoom()
        assertEquals(2, shown(FREE_SEAT))

        run.pushRoomNotice(noticeId++, "r1", 51, """"operator": $GUEST, "seat_no": 2, "member_role": 0""")
        run.settleUntil(5000) { shown("Guest") > 0 }
        assertEquals(listOf(1, 1), listOf(shown("Guest"), shown(FREE_SEAT)))

        run.pushRoomNotice(noticeId++, "r1", 52, """"operator": $GUEST, "seat_no": 2""")
        run.settleUntil(5000) { shown("Guest") == 0 }
        assertEquals(listOf(0, 2), listOf(shown("Guest"), shown(FREE_SEAT)))
    }

    /** The owner invites me to seat 1 (56): the invite's dialog shows; agreeing takes the seat (v1/chat_room_seat/up). */
    @Test
    fun anOwnersInviteShowsItsDialog() {
        enterRoom()
        run.pushRoomNotice(noticeId++, "r1", 56, """"operator": $HOST, "seat_no": 1, "target": {"id": "a1", "name": "Tester"}""")
        val invite = run.text(Res.string.voice_room_member_invited_take_seat)
        run.settleUntil(5000) { shown(invite) > 0 }
        run.node(hasText(invite)).assertExists()

        run.node(hasText(run.text(Res.string.common_agree))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/chat_room_seat/up" } }
        val up = run.backend.received.single { it.path == "v1/chat_room_seat/up" }
        assertEquals(up.toString(), listOf("r1", "1", "true"), listOf(up.body["room_id"], up.body["seat_no"], up.body["allow_change_seat"]))
    }

    /** The owner's invite (56) leaves me 10 s to answer: the dialog's refuse button counts down from "(10s)". */
    @Test
    fun anOwnersInviteCountsDownItsRefuse() {
        enterRoom()
        run.pushRoomNotice(noticeId++, "r1", 56, """"operator": $HOST, "seat_no": 1, "target": {"id": "a1", "name": "Tester"}""")
        val refuse = run.text(Res.string.refuse)
        run.settleUntil(5000) { shown("$refuse(10s)") > 0 }
        assertEquals(1, shown("$refuse(10s)"))

        run.settleUntil(5000) { shown("$refuse(10s)") == 0 }
        // still counting (one of 9s..1s), the dialog not yet refused
        assertEquals(listOf(0, 1), listOf(shown("$refuse(10s)"), shown("$refuse(", substring = true)))
    }

    /** Another member enters (2): the public screen shows their welcome line (type 101). */
    @Test
    fun anothersEntryShowsItsLine() {
        enterRoom()
        run.pushRoomNotice(noticeId++, "r1", 2, """"operator": $GUEST, "enter_room_effect_level": 0""")
        val line = hasText("@Guest", substring = true) and hasAnyAncestor(hasScrollToIndexAction())
        run.settleUntil(5000) { nodes(line).fetchSemanticsNodes().isNotEmpty() }
        run.node(line).assertExists()
    }

    /** The owner closes the room (1): its page closes back to the party tab, which no longer lists it; no room is held. */
    @Test
    fun theOwnersCloseTakesMeOut() {
        val partyTab = enterRoom()
        run.pushRoomNotice(noticeId++, "r1", 1, """"operator": $HOST""")
        run.settleUntil(5000) { top === partyTab }
        run.settle(1000)

        assertTrue("top screen: ${run.topScreen}", run.top === partyTab)
        assertEquals(0, shown(ROOM_NAME))
        assertTrue(!VoiceRoomManager.showFloatingIcon && VoiceRoomManager.chatRoom == null)
    }

    /** Another member's seat emoji (common notice 300, action 2) with a code this app has no picture for: the room stays, its seats shown. */
    @Test
    fun aSeatEmojiOfAnUnknownCodeKeepsTheRoom() {
        enterRoom()
        run.pushRoomNotice(noticeId++, "r1", 300, """"action": 2, "content": "0-[r_J29 unknown/]-0", "account_id": "a3"""")
        run.settle(2000)

        assertTrue("top screen: ${run.topScreen}", run.topScreen is VoiceRoomIMPage)
        assertEquals(2, shown(FREE_SEAT))
    }

    private companion object {
        const val FREE_SEAT = "点击上座"
        const val HOST = """{"id": "a3", "name": "Host"}"""
        const val GUEST = """{"id": "a2", "name": "Guest"}"""
    }
}
