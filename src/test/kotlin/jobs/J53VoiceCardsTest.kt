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
        run = AppRun(data.answer("v4/feed/list_recommend", post("a2")).dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        tapPostsVoice()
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
        run = AppRun(data.answer("v4/feed/list_recommend", post("a1")).dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        tapPostsVoice() // one's own card, shared in a post
        run.settleUntil { topScreen is MyVoicePage && nodes(hasText("517")).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasText("517")).performClick()
        run.settle(500)

        assertTrue(run.backend.received.none { it.path == "v1/play/voice/like" })
        run.node(hasText("517")).assertExists()
    }

    /** 社区 → the post (its card, right of the author) → FeedDetailPage2 → its shared voice (FeedVoice: the song's row). */
    private fun tapPostsVoice() {
        run.openPostOf(POSTER).settleUntil(5000) { nodes(hasText(SONG)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(SONG)).performClick()
    }

    /** A recommended post by a3 sharing voice card v1 of [owner] (share source type 3: voices_map, voice_musics_map). */
    private fun post(owner: String) = """
        {
          "items": [{"feed_content": {"id": "f1", "account_id": "a3", "content": "J53 post", "share": {"source_type": 3, "source_id": "v1"}}}],
          "account_simple_info_map": {"a3": {"id": "a3", "name": "$POSTER"}, "$owner": {"id": "$owner", "name": "$SINGER"}},
          "voices_map": {"v1": {"id": "v1", "account_id": "$owner", "music_id": "m1"}},
          "voice_musics_map": {"m1": {"id": "m1", "name": "$SONG"}},
          "page_more": false
        }
        """

    private companion object {
        const val POSTER = "J53 poster"
        const val SONG = "J53 song"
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
