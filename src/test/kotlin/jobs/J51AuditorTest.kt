package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.couple_nest
import and.composeapp.generated.resources.me_rightdrawer_aduit_zone
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import and.composeapp.generated.resources.me_verifycenter_audit_count_cell
import and.composeapp.generated.resources.me_verifycenter_to_audit
import and.composeapp.generated.resources.me_verifymusic_listening
import and.composeapp.generated.resources.me_verifyprofile_next_profile
import and.composeapp.generated.resources.me_verifysection_apply_join
import and.composeapp.generated.resources.me_verifyposthistory_recommend
import and.composeapp.generated.resources.me_verifysection_enter
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.verify.VerifyApplyPage
import business.me.verify.VerifyCenterPage
import business.me.verify.VerifyMusicPage
import business.me.verify.VerifyPostPage
import business.me.verify.VerifyProfilePage
import business.me.verify.VerifySectionPage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import library.audioplayer.MediaPlayerController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** Up to this long for the app's cold start to reach HomePage (splash, Business.init) on a slow machine. */
private const val STARTUP = 20_000L

/**
 * J51 Moderate content: an auditor with the post policy (v1/audit/account_auditor) enters the post
 * audit from the audit zone, gets the post of v1/audit/feed/list and approves it: v1/audit/feed/update
 * gets its id with status 1.
 */
@RunWith(RobolectricTestRunner::class)
class J51AuditorTest {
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
    fun approvesAPost() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/audit/account_auditor", """[{"id": "p1", "account_id": "a1", "policy": 3}]""")
            .answer("v1/audit/feed/list", """{"items": [{"id": "au1", "feed_id": "f1"}], "Feed": {"id": "f1", "content": "$POST"}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        openAuditZone()
        // with the post policy the posts and video items read "enter" (the story item always does)
        val enter = hasText(run.text(Res.string.me_verifysection_enter))
        run.settleUntil { topScreen is VerifySectionPage && nodes(enter).fetchSemanticsNodes().size == 3 }
        assertEquals(run.printScreen(), 3, run.nodes(enter).fetchSemanticsNodes().size)
        run.nodes(enter)[0].performClick()
        val toAudit = hasText(run.text(Res.string.me_verifycenter_to_audit))
        run.settleUntil { topScreen is VerifyCenterPage && nodes(toAudit).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is VerifyCenterPage)

        run.node(toAudit).performClick()
        run.settleUntil { topScreen is VerifyPostPage && nodes(hasText(POST)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText(POST)).fetchSemanticsNodes().isNotEmpty())

        // reject and approve read the same placeholder: approve is the last button of the bar
        run.nodes(hasText(run.text(Res.string.me_verifyposthistory_recommend))).onLast().performClick()
        run.settleUntil { backend.received.any { it.path == "v1/audit/feed/update" } }

        val update = run.backend.received.lastOrNull { it.path == "v1/audit/feed/update" }?.rawBody
        assertTrue("requests: ${run.backend.received.map { it.path }}", update != null)
        val body = Json.parseToJsonElement(update!!).jsonObject
        assertEquals("au1", body["id"]?.jsonPrimitive?.content)
        assertEquals("1", body["status"]?.jsonPrimitive?.content)
    }

    @Test
    fun withoutThePolicyPostsLeadToTheApplication() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/audit/account_auditor", "[]")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        openAuditZone()
        run.settleUntil { topScreen is VerifySectionPage && backend.received.any { it.path == "v1/audit/account_auditor" } }
        run.settle(500)

        // no permission: the posts item reads "apply" and opens the application for policy 3
        run.nodes(hasText(run.text(Res.string.me_verifysection_apply_join)))[0].performClick()
        run.settleUntil { topScreen is VerifyApplyPage }
        assertEquals("top screen: ${run.topScreen}\n${run.printScreen()}", 3, (run.topScreen as? VerifyApplyPage)?.policy)
    }

    /** The post audit's centre shows under "today audited" the day's audit count (v1/audit/feed/count's audit_count), not its correct answers. */
    @Test
    fun centreShowsTodaysAuditCount() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/audit/account_auditor", """[{"id": "p1", "account_id": "a1", "policy": 3}]""")
            .answer("v1/audit/feed/count", """{"audit_count": 12, "audit_correct_count": 9, "audit_pool_count": 5}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        openAuditZone()
        val enter = hasText(run.text(Res.string.me_verifysection_enter))
        run.settleUntil { topScreen is VerifySectionPage && nodes(enter).fetchSemanticsNodes().size == 3 }
        run.nodes(enter)[0].performClick()
        run.settleUntil { topScreen is VerifyCenterPage && backend.received.any { it.path == "v1/audit/feed/count" } }
        run.settle(1000)

        val today = hasText("12" + run.text(Res.string.me_verifycenter_audit_count_cell))
        assertTrue(run.printScreen(), run.nodes(today).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * An auditor with the profile policy (4) opens the profile audit (its "enter" is the first: the story item's is the
     * other): the served profile shows with its story and music; the title bar's next-profile action asks
     * v1/audit/account_profile/list for the next page (the token the first gave) and shows the profile it serves.
     */
    @Test
    fun nextLoadsTheNextProfile() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/audit/account_auditor", """[{"id": "p1", "account_id": "a1", "policy": 4}]""")
            .answer("v1/audit/account_profile/list", """{"items": [{"id": "ap1"}], "next_page_token": "p2", "page_more": true,
                "profile": {"account": {"id": "a7", "name": "$FIRST"}, "stories": [{"id": "s1", "question": "Q", "answer": "$STORY"}],
                "music": {"id": "m1", "name": "$SONG"}}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        openAuditZone()
        val enter = hasText(run.text(Res.string.me_verifysection_enter))
        run.settleUntil { topScreen is VerifySectionPage && nodes(enter).fetchSemanticsNodes().size == 2 }
        openAudit(0)
        run.settleUntil { topScreen is VerifyProfilePage && nodes(hasText(FIRST)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), listOf(FIRST, STORY, SONG).all { run.nodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() })

        data.answer("v1/audit/account_profile/list", """{"items": [{"id": "ap2"}], "profile": {"account": {"id": "a8", "name": "$SECOND"}}}""")
        run.node(hasText(run.text(Res.string.me_verifyprofile_next_profile))).performClick()
        run.settleUntil { nodes(hasText(SECOND)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(SECOND)).fetchSemanticsNodes().isNotEmpty())
        assertEquals("p2", run.backend.received.last { it.path == "v1/audit/account_profile/list" }.query["page_token"])
    }

    /**
     * An auditor with the music and profile policies (2, 4) plays the music audit's first song and leaves the page
     * (it pauses the song), then plays the profile audit's song: when that song ends nothing plays on. The music
     * audit's page is gone and must not move on to its next song.
     */
    @Test
    fun aLeftMusicAuditDoesNotPlayOnAfterAProfileSong() {
        // the player's stand-in knows the three files: two 60 s audit songs and a 2 s profile song (100 ms to prepare)
        listOf(FIRST_VOICE to 60_000, NEXT_VOICE to 60_000, PROFILE_SONG to 2_000).forEach { (url, ms) ->
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(ms, 100))
        }
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/audit/account_auditor", """[{"id": "p1", "account_id": "a1", "policy": 2}, {"id": "p2", "account_id": "a1", "policy": 4}]""")
            .answer("v1/audit/music/list", """{"items": [{"id": "am1", "biz_id": "v1"}, {"id": "am2", "biz_id": "v2"}],
                "voice_map": {"v1": {"id": "v1", "voice_url": "$FIRST_VOICE", "voice_duration": 60000},
                "v2": {"id": "v2", "voice_url": "$NEXT_VOICE", "voice_duration": 60000}}}""")
            .answer("v1/audit/account_profile/list", """{"items": [{"id": "ap1"}],
                "profile": {"account": {"id": "a7", "name": "$FIRST"}, "music": {"id": "m1", "name": "$SONG", "url": "$PROFILE_SONG"}}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        openAuditZone()
        // profile, music and story read "enter"
        val enter = hasText(run.text(Res.string.me_verifysection_enter))
        run.settleUntil { topScreen is VerifySectionPage && nodes(enter).fetchSemanticsNodes().size == 3 }
        openAudit(1)
        run.settleUntil { topScreen is VerifyMusicPage && backend.received.any { it.path == "v1/audit/music/list" } }
        run.settle(1000)

        // the play button beside the title plays the first song
        run.tapActionBeside(run.text(Res.string.me_verifymusic_listening))
        run.settleUntil { MediaPlayerController.instance().isPlaying() }
        assertTrue(run.printScreen(), MediaPlayerController.instance().isPlaying())
        repeat(2) { (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); run.settle(1000) }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is VerifySectionPage)

        openAudit(0)
        run.settleUntil { nodes(hasText(SONG)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(SONG)).performClick()
        run.settleUntil { MediaPlayerController.instance().isPlaying() }
        assertTrue(run.printScreen(), MediaPlayerController.instance().isPlaying())
        run.settleUntil { !MediaPlayerController.instance().isPlaying() }
        run.settle(2000)
        assertTrue("still playing after the profile's song ended", !MediaPlayerController.instance().isPlaying())
    }

    /**
     * 我的 → the side drawer; its audit-zone entry is the first text after
     * the lovers' nest entry that reads so (the drawer's other entries read alike).
     */
    private fun openAuditZone() {
        val nest = run.text(Res.string.couple_nest)
        val texts = run.openDrawer().nodes(hasText(nest) or hasText(run.text(Res.string.me_rightdrawer_aduit_zone)))
        run.tapShown(texts[texts.fetchSemanticsNodes().indexOfFirst { it.config[SemanticsProperties.Text][0].text == nest } + 1])
    }

    /** The audit zone's [index]th "enter", then its centre's to-audit button. */
    private fun openAudit(index: Int) {
        run.nodes(hasText(run.text(Res.string.me_verifysection_enter)))[index].performClick()
        val toAudit = hasText(run.text(Res.string.me_verifycenter_to_audit))
        run.settleUntil { topScreen is VerifyCenterPage && nodes(toAudit).fetchSemanticsNodes().isNotEmpty() }
        run.node(toAudit).performClick()
    }

    private companion object {
        const val POST = "J51 a post waiting for its audit"
        const val FIRST = "J51 first profile"
        const val SECOND = "J51 second profile"
        const val STORY = "J51 my story's answer"
        const val SONG = "J51 my song"
        const val FIRST_VOICE = "https://j51.test/first.mp3"
        const val NEXT_VOICE = "https://j51.test/next.mp3"
        const val PROFILE_SONG = "https://j51.test/profile.mp3"
    }
}
