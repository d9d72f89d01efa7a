package jobs

import android.Manifest
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.AppRun
import app.DataFolder
import business.friendship.VoiceChatPage
import business.home.HomePage
import business.community.PersonMainPage
import java.io.File
import org.robolectric.shadows.ShadowToast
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

/**
 * J62 One-to-one voice call: an incoming call, pushed by the IM gateway as a notification (type 400),
 * opens VoiceChatPage for the caller and room; it shows the caller and asks for the ZEGO token to
 * join the RTC room (stand-in); answering sends v1/voice_call/answer, hanging up
 * v1/voice_call/hang_up and leaves the page.
 */
@RunWith(RobolectricTestRunner::class)
class J62VoiceCallTest {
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
    fun incomingCallShowsTheCallerAndIsAnswered() {
        val data = DataFolder(folder.newFolder("data")).answer("v2/third/zego_base_token", """{"token": "zego-token"}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Served only now: the app's own profile was asked for at launch.
        data.answer("v1/account/profile", """{"account": {"id": "a2", "name": "$CALLER"}}""")

        // The call arrives as an IM notification (content type 400, VoiceCallContent): HomePage's observer opens the page.
        val call = """{"room_id": "vc1", "target_type": 2, "sender": {"id": "a2", "name": "$CALLER"}}"""
        run.pushNotice(6201uL, 400, call, persistent = false)
        run.settleUntil { topScreen is VoiceChatPage && backend.received.any { it.path == "v2/third/zego_base_token" } }
        run.settle(1500)

        assertTrue("top screen: ${run.topScreen}", run.topScreen is VoiceChatPage)
        run.node(hasText(CALLER)).assertExists()

        // The two round buttons: reject, then answer (the last clickable on the page).
        run.nodes(hasClickAction()).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/voice_call/answer" } }
        val answer = run.backend.received.single { it.path == "v1/voice_call/answer" }
        assertEquals(answer.toString(), "vc1", answer.body["room_id"])

        // The ZEGO stand-in sends no peer stream, so the call stays unconnected: hang up (mute, hang up, filter).
        run.settle(500)
        val controls = run.nodes(hasClickAction()).fetchSemanticsNodes().size
        run.nodes(hasClickAction())[controls - 2].performClick()
        run.settleUntil(5000) { topScreen is HomePage }
        val hangUp = run.backend.received.single { it.path == "v1/voice_call/hang_up" }
        assertEquals(hangUp.toString(), "vc1", hangUp.body["room_id"])
        assertTrue("top screen: ${run.topScreen}", run.topScreen is HomePage)
    }

    /**
     * An outgoing call: the call button of a user's page (PersonMainPage, opened from a post's avatar; its
     * bottom bar's image without a label) sends v1/voice_call/send; a refusal shows its message and keeps the page; an accepted
     * call opens VoiceChatPage as the caller for the reply's room.
     */
    @Test
    fun thePersonPagesCallButtonCallsTheUser() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/voice_call/send", """{"room_id": "vc2"}""")
            .answer("v4/feed/list_recommend", """{"items": [{"feed_content": {"id": "f1", "account_id": "a2", "content": "J62 post"}}],
                "account_simple_info_map": {"a2": {"id": "a2", "name": "$CALLER"}}, "page_more": false}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        data.answer("v1/account/profile", """{"account": {"id": "a2", "name": "$CALLER"}, "is_follow": false}""")
        run.tapAvatarOf(CALLER)
        // The call button (the bar's 44×44 dp image) is the page's first clickable 44 dp wide.
        val call = run.clickableOfWidth(44..44)

        File(run.data, "v1/voice_call/send.error.json").writeText("""{"code": 30001, "msg": "J62 refused"}""")
        call.performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/voice_call/send" } }
        run.settle(500)
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("J62 refused"))
        assertTrue("top screen: ${run.topScreen}", run.topScreen is PersonMainPage)

        File(run.data, "v1/voice_call/send.error.json").delete()
        call.performClick()
        run.settleUntil { topScreen is VoiceChatPage }
        val send = run.backend.received.last { it.path == "v1/voice_call/send" }
        assertEquals(send.toString(), "a2", send.body["target_id"])
        val page = run.topScreen as VoiceChatPage
        assertEquals("vc2", page.roomId)
        assertTrue(!page.isCalled)
    }

    private companion object {
        const val CALLER = "J62 caller"
    }
}
