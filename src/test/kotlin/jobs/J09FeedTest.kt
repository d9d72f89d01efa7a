package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.advertisement
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.delete_feed
import and.composeapp.generated.resources.home_community_new
import and.composeapp.generated.resources.mute
import and.composeapp.generated.resources.pin
import and.composeapp.generated.resources.pin_success
import and.composeapp.generated.resources.question_send
import and.composeapp.generated.resources.report_ban_duration_one_hour
import and.composeapp.generated.resources.report_prohibit_chat_success
import and.composeapp.generated.resources.reset_name
import and.composeapp.generated.resources.reset_name_success
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.report.BanAccountPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * J09 Browse the feed: signed in, HomePage's community tab opens on its recommend feed, which asks
 * the backend for v4/feed/list_recommend and shows the posts it gets.
 */
@RunWith(RobolectricTestRunner::class)
class J09FeedTest {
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
    fun communityTabShowsTheRecommendedPosts() {
        val data = DataFolder(folder.newFolder("data")).answer("v4/feed/list_recommend", FEED)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        run.node(hasText("社区")).performClick()
        run.settleUntil { backend.received.any { it.path == "v4/feed/list_recommend" } }.settle(1000)

        assertTrue(run.backend.received.any { it.path == "v4/feed/list_recommend" })
        run.node(hasText(POST)).assertExists()
    }

    /** My own post's more icon (right of my name) offers to delete it; confirmed, v1/feed/delete is sent and the card goes. */
    @Test
    fun myPostsMenuDeletesIt() {
        val data = DataFolder(folder.newFolder("data")).answer("v4/feed/list_recommend", MINE)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        run.node(hasText("社区")).performClick()
        run.settleUntil { nodes(hasText(MY_POST)).fetchSemanticsNodes().isNotEmpty() }

        run.tapActionBeside(ME)
        run.settle(500)
        run.node(hasText(run.text(Res.string.delete_feed))).performClick()
        run.settle(500)
        run.node(hasText(run.text(Res.string.common_ok))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/feed/delete" } && nodes(hasText(MY_POST)).fetchSemanticsNodes().isEmpty() }

        assertEquals("f2", run.backend.received.single { it.path == "v1/feed/delete" }.body["feed_id"])
        run.node(hasText(MY_POST)).assertDoesNotExist()
    }

    /** An admin (community_ban) on the 最新 feed: a post's more menu offers 禁言, which opens BanAccountPage for its author. */
    @Test
    fun anAdminsMenuMutesTheAuthor() {
        openBanPage()
        assertEquals("a2", (run.topScreen as BanAccountPage).targetAccountId)
    }

    /** A refused ban (v1/feed/community_ban_by_admin with an error code) toasts the refusal, not report_prohibit_chat_success. */
    @Test
    fun aRefusedBanToastsNoSuccess() {
        openBanPage()
        DataFolder(run.data).answer("v1/feed/community_ban_by_admin.error", """{"code": 30001, "msg": "J09 ban refused"}""")
        // a listed reason (not the last, free-text one) and the first duration enable the OK button
        run.nodes(hasText(run.text(Res.string.advertisement))).onFirst().performClick()
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.report_ban_duration_one_hour))).onFirst().performClick()
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.common_ok))).onLast().performClick()
        run.settleUntil(5000) { ShadowToast.showedToast("J09 ban refused") }.settle(1000)

        assertTrue(run.backend.received.map { it.path }.toString(), run.backend.received.any { it.path == "v1/feed/community_ban_by_admin" })
        assertTrue(ShadowToast.showedToast("J09 ban refused"))
        assertFalse(ShadowToast.showedToast(run.text(Res.string.report_prohibit_chat_success)))
    }

    /** A refused v1/account/revert_nickname_by_admin (an error code) toasts the refusal, not reset_name_success. */
    @Test
    fun aRefusedNameResetToastsNoSuccess() {
        openLatestAsAdmin("revert_nickname", FEED)
        DataFolder(run.data).answer("v1/account/revert_nickname_by_admin.error", """{"code": 30001, "msg": "J09 reset refused"}""")
        run.tapActionBeside("Poster")
        run.settle(500)
        run.node(hasText(run.text(Res.string.reset_name))).performClick()
        run.settleUntil(5000) { ShadowToast.showedToast("J09 reset refused") }.settle(1000)

        assertTrue(ShadowToast.showedToast("J09 reset refused"))
        assertFalse(ShadowToast.showedToast(run.text(Res.string.reset_name_success)))
    }

    /** An admin (community_ban) on the 最新 feed: the first post's more menu → 禁言 opens BanAccountPage. */
    private fun openBanPage() {
        openLatestAsAdmin("community_ban", FEED)
        run.tapActionBeside("Poster")
        run.settle(500)
        run.node(hasText(run.text(Res.string.mute))).performClick()
        run.settleUntil { topScreen is BanAccountPage }
    }

    /** An admin (top_feed) on the 最新 feed pins the first of two posts (v1/feed/top_by_admin): its card shows 置顶 without a reload. */
    @Test
    fun anAdminsPinShowsTheMarkAtOnce() {
        openLatestAsAdmin("top_feed", FEED.replace("\"items\": [", "\"items\": [$OTHER, "))
        assertTrue(run.nodes(hasText("置顶")).fetchSemanticsNodes().isEmpty())

        run.tapActionBeside("Poster")
        run.settle(500)
        run.node(hasText(run.text(Res.string.pin))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/feed/top_by_admin" } }.settle(1000)

        assertEquals("f0", run.backend.received.single { it.path == "v1/feed/top_by_admin" }.body["feed_id"])
        assertEquals(1, run.backend.received.count { it.path == "v4/feed/list_latest" })
        run.node(hasText("置顶")).assertExists()
    }

    /** A refused v1/feed/top_by_admin (an error code) leaves the card without 置顶 and toasts no pin_success. */
    @Test
    fun aRefusedPinShowsNoMark() {
        openLatestAsAdmin("top_feed", FEED)
        DataFolder(run.data).answer("v1/feed/top_by_admin.error", """{"code": 30001, "msg": "J09 refused"}""")

        run.tapActionBeside("Poster")
        run.settle(500)
        run.node(hasText(run.text(Res.string.pin))).performClick()
        run.settleUntil(5000) { ShadowToast.showedToast("J09 refused") }.settle(1000)

        run.node(hasText("置顶")).assertDoesNotExist()
        assertFalse(ShadowToast.showedToast(run.text(Res.string.pin_success)))
    }

    /** On a post whose only comment is pinned (status 2), my new comment (v1/feed/comment/add) is listed below it. */
    @Test
    fun aNewCommentGoesBelowThePinnedOnes() {
        val data = DataFolder(folder.newFolder("data")).answer("v4/feed/list_recommend", FEED)
            .answer("v3/feed/comment/list", """{"items": {"feed_comments": [{"id": "c1", "feed_id": "f1", "account_id": "a2", "content": "$PINNED", "status": 2}], "account_simple_info_map": {"a2": {"id": "a2", "name": "Poster"}}}, "page_more": false}""")
            .answer("v1/feed/comment/add", """{"id": "c2", "feed_id": "f1", "account_id": "a1", "content": "$NEW_COMMENT"}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        run.openPostOf("Poster").settleUntil(5000) { nodes(hasText(PINNED)).fetchSemanticsNodes().isNotEmpty() }

        run.nodes(hasSetTextAction()).onLast().performTextInput(NEW_COMMENT)
        run.settle(1000)
        run.node(hasText(run.text(Res.string.question_send))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/feed/comment/add" } && nodes(hasText(NEW_COMMENT)).fetchSemanticsNodes().isNotEmpty() }

        val top = { text: String -> run.node(hasText(text)).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(run.printScreen(), top(NEW_COMMENT) > top(PINNED))
    }

    /** Signed in as an admin with [privilege], the community tab's 最新 feed serving [feed]. */
    private fun openLatestAsAdmin(privilege: String, feed: String) {
        val data = DataFolder(folder.newFolder("data")).answer("v4/feed/list_latest", feed)
        val admin = SIGNED_IN.replace("\"is_new_register\"", "\"admin_privileges\": {\"$privilege\": true}, \"is_new_register\"")
        run = AppRun(data.dir, compose).begin().signedIn(admin).launch().settleUntil { topScreen is HomePage }.settle(1000)
        run.node(hasText("社区")).performClick()
        run.settle(1000)
        run.node(hasText(run.text(Res.string.home_community_new))).performClick()
        run.settleUntil { nodes(hasText(POST)).fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val POST = "J09 post from the stand-in backend"
        const val MY_POST = "J09 my own post"
        const val ME = "J09 Me"
        const val PINNED = "J09 pinned comment"
        const val NEW_COMMENT = "J09 my new comment"

        /** A post by a2 (Poster) before [POST] in the list. */
        const val OTHER = """{"feed_content": {"id": "f0", "account_id": "a2", "content": "J09 earlier post", "time": {"created_at": 1765900000000}}}"""

        /** My own post (a1, the signed-in account) in the recommend feed. */
        const val MINE = """
        {
          "items": [{"feed_content": {"id": "f2", "account_id": "a1", "content": "$MY_POST", "time": {"created_at": 1765800000000}}}],
          "account_simple_info_map": {"a1": {"id": "a1", "name": "$ME"}},
          "page_more": false
        }
        """

        /** One FeedListPage: the post's author must be in account_simple_info_map, or transform drops it. */
        const val FEED = """
        {
          "items": [
            {"feed_content": {"id": "f1", "account_id": "a2", "content": "$POST", "time": {"created_at": 1765800000000}}}
          ],
          "account_simple_info_map": {"a2": {"id": "a2", "name": "Poster"}},
          "next_page_token": "",
          "page_more": false
        }
        """
    }
}
