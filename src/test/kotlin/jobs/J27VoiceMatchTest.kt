package jobs

import android.Manifest
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_match_calling
import and.composeapp.generated.resources.voice_match_calling_hang_up
import and.composeapp.generated.resources.voice_match_free_count
import and.composeapp.generated.resources.voice_match_match_now
import and.composeapp.generated.resources.voice_match_matching_hint1
import and.composeapp.generated.resources.voice_match_retry
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.home.HomePage
import business.message.voicematch.VoiceMatchCallingPage
import business.message.voicematch.VoiceMatchPage
import business.message.voicematch.model.singleton.VoiceMatchManager
import business.model.bean.Account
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
import platform.navigate

/**
 * J27 Random voice match: the voiceMatch deep link opens VoiceMatchPage, which loads
 * v1/relation/voice_match/home; its button starts matching (v1/relation/voice_match/start). Once
 * both sides confirm, VoiceMatchCallingPage joins the RTC room on the ZEGO stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class J27VoiceMatchTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun start(data: DataFolder): AppRun {
        VoiceMatchManager.freeCount = -1 // the manager is a singleton: its count as the app starts (not loaded, no line shown)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        return run
    }

    @Test
    fun matchButtonStartsMatching() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/relation/voice_match/home", """{"remain_count": 3, "match_status": 0}""")
        start(data)
        parseMediator("and://voiceMatch")
        run.settleUntil { topScreen is VoiceMatchPage && backend.received.any { it.path == "v1/relation/voice_match/home" } }
        run.settle(500)
        // the free-count line shows once the home has given a count
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.voice_match_free_count))).fetchSemanticsNodes().isNotEmpty())

        run.nodes(hasText(run.text(Res.string.voice_match_match_now))).onFirst().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/voice_match/start" } }

        assertTrue(run.backend.received.map { it.path }.toString(), run.backend.received.any { it.path == "v1/relation/voice_match/start" })
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.voice_match_matching_hint1))).fetchSemanticsNodes().isNotEmpty())
        VoiceMatchManager.stopMatching() // the manager is a singleton: leave it idle for the next test
        run.settle(500)
    }

    /** A match already running (home's match_status 1, no voice room icon): opening the page shows it running and stops nothing. */
    @Test
    fun openingThePageKeepsARunningMatch() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/relation/voice_match/home", """{"remain_count": 3, "match_status": 1}""")
        start(data)
        parseMediator("and://voiceMatch")
        run.settleUntil { topScreen is VoiceMatchPage && backend.received.any { it.path == "v1/relation/voice_match/home" } }
        run.settle(1500)

        assertTrue(run.backend.received.map { it.path }.toString(), run.backend.received.none { it.path == "v1/relation/voice_match/stop" })
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.voice_match_matching_hint1))).fetchSemanticsNodes().isNotEmpty())
        VoiceMatchManager.stopMatching() // the manager is a singleton: leave it idle for the next test
        run.settle(500)
    }

    /** No free match left and fewer coins than the price: the recharge sheet opens (unpaid) and matching does not start. */
    @Test
    fun withoutFreeMatchesOrCoinsMatchingDoesNotStart() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation/voice_match/home", """{"remain_count": 0, "paying_price": 10, "coin_balance": 5}""")
        start(data)
        parseMediator("and://voiceMatch")
        run.settleUntil { topScreen is VoiceMatchPage && backend.received.any { it.path == "v1/relation/voice_match/home" } }
        run.settle(500)

        run.nodes(hasText(run.text(Res.string.voice_match_match_now))).onFirst().performClick()
        run.settle(1500)

        assertTrue(run.backend.received.none { it.path == "v1/relation/voice_match/start" })
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.voice_match_matching_hint1))).fetchSemanticsNodes().isEmpty())
        assertTrue("top screen: ${run.topScreen}", run.topScreen is VoiceMatchPage)
    }

    /** The calling page as VoiceMatchManager.handleAllConfirm opens it: token, RTC login, the call shown until the hang-up, then its result. */
    @Test
    fun callingPageJoinsTheRtcRoomAndHangsUp() {
        val data = DataFolder(folder.newFolder("data")).answer("v2/third/zego_base_token", """{"token": "zego-token"}""")
        start(data)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val target = Account().apply { id = "a2"; name = "Matched" }
        val self = Account().apply { id = "a1"; name = "Tester" }
        navigate(VoiceMatchCallingPage(target, self, "room-j27"))
        run.settleUntil { topScreen is VoiceMatchCallingPage && backend.received.any { it.path == "v2/third/zego_base_token" } }
        run.settle(1000)
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.voice_match_calling))).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText(run.text(Res.string.voice_match_calling_hang_up))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/voice_call/hang_up" } }
        val hangUp = run.backend.received.single { it.path == "v1/voice_call/hang_up" }
        assertEquals(hangUp.toString(), "room-j27", hangUp.body["room_id"])
        // the call ends: the page shows its result and the retry button
        run.settleUntil(3000) { nodes(hasText(text(Res.string.voice_match_retry))).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.voice_match_retry))).fetchSemanticsNodes().isNotEmpty())
    }
}
