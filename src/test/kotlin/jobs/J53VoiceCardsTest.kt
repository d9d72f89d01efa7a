package jobs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.voice.MyVoicePage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.navigate

/** Up to this long for the app's cold start to reach HomePage (splash, Business.init) on a slow machine. */
private const val STARTUP = 20_000L

/**
 * J53 Voice cards: another account's voice cards (opened as a feed's voice attachment does) show
 * the cards of v1/play/voice/list_by_account; a like goes to v1/play/voice/like and counts up.
 */
@RunWith(RobolectricTestRunner::class)
class J53VoiceCardsTest {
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
    fun likesAVoiceCard() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/play/voice/list_by_account", VOICES)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        // FeedAttachments' voice attachment: navigate(MyVoicePage(voice.account_id))
        navigate(MyVoicePage("a2"))
        run.settleUntil { topScreen is MyVoicePage && nodes(hasText("517")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("a2", run.backend.received.firstOrNull { it.path == "v1/play/voice/list_by_account" }?.query?.get("account_id"))
        assertTrue(run.printScreen(), run.nodes(hasText(SINGER)).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText("517")).performClick()
        run.settleUntil { nodes(hasText("518")).fetchSemanticsNodes().isNotEmpty() }

        val like = run.backend.received.lastOrNull { it.path == "v1/play/voice/like" }?.body
        assertEquals("v1", like?.get("voice_id"))
        run.node(hasText("518")).assertExists()
    }

    @Test
    fun oneCannotLikeOnesOwnCard() {
        val own = VOICES.replace("\"a2\"", "\"a1\"")
        val data = DataFolder(folder.newFolder("data")).answer("v1/play/voice/list_by_account", own)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        // openVoicePage() with no voice named opens one's own cards
        navigate(MyVoicePage("a1"))
        run.settleUntil { topScreen is MyVoicePage && nodes(hasText("517")).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasText("517")).performClick()
        run.settle(500)

        assertTrue(run.backend.received.none { it.path == "v1/play/voice/like" })
        run.node(hasText("517")).assertExists()
    }

    private companion object {
        const val SINGER = "J53 Singer"

        /** MyVoiceData: one approved (status 2) card of a2 with 517 likes. */
        const val VOICES = """
        {
          "items": [{"id": "v1", "account_id": "a2", "status": 2, "like_count": 517, "voice_duration": 12}],
          "account_simple_info": {"id": "a2", "name": "$SINGER"},
          "page_more": false
        }
        """
    }
}
