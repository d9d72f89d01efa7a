package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.share_to_friends_send
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J23 Share to friends: a post's share button (FeedDetailPage2's title bar: shareFeedAction) opens the
 * share sheet, whose friend strip holds the friends synced at start (list_all_followings); picking
 * one, typing a remark and tapping send posts v1/share/to_friends with the friend and the post.
 */
@RunWith(RobolectricTestRunner::class)
class J23ShareTest {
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
    fun sharesAPostToAFriend() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/relation/follow_account/list_all_followings", FOLLOWINGS)
            .answer("v4/feed/list_recommend", FEED)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/follow_account/list_all_followings" } }.settle(1000)

        run.openPostOf(AUTHOR)
        run.tapActionBeside(AUTHOR, 1) // the title bar (the author's name) ends with share, then the more menu
        run.settleUntil(5000) { nodes(hasText(FRIEND)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasClickAction() and hasAnySibling(hasText(FRIEND))).performClick() // the friend's avatar (the name isn't clickable)
        run.settle(500)
        run.nodes(hasSetTextAction()).onLast().performTextInput(REMARK) // the sheet's, over the page's comment box
        run.node(hasText(run.text(Res.string.share_to_friends_send)) and hasClickAction()).performClick() // other share_* texts read the same
        run.settleUntil(5000) { backend.received.any { it.path == "v1/share/to_friends" } }

        val share = run.backend.received.singleOrNull { it.path == "v1/share/to_friends" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", share != null)
        val body = Json.parseToJsonElement(share!!.rawBody.orEmpty()).jsonObject
        assertEquals(listOf("a2"), body["friend_ids"]!!.jsonArray.map { it.jsonPrimitive.content })
        assertEquals("f1", body["biz_id"]?.jsonPrimitive?.content)
        assertEquals(POST, body["content"]?.jsonPrimitive?.content)
        assertEquals(REMARK, body["remark"]?.jsonPrimitive?.content)
    }

    private companion object {
        const val FRIEND = "J23 friend"
        const val POST = "J23 post to share"
        const val REMARK = "J23 look at this"
        const val AUTHOR = "J23 poster"

        /** One recommended post by a3 (FeedCard2 opens FeedDetailPage2 on a tap). */
        const val FEED = """
        {
          "items": [{"feed_content": {"id": "f1", "account_id": "a3", "content": "$POST", "time": {"created_at": 1765800000000}}}],
          "account_simple_info_map": {"a3": {"id": "a3", "name": "$AUTHOR"}},
          "next_page_token": "",
          "page_more": false
        }
        """

        /** One FollowSyncListPage: both accounts must be in account_simple_map, or handleSync skips the item. */
        const val FOLLOWINGS = """
        {
          "items": [{"id": "fl1", "self_account_id": "a1", "target_account_id": "a2", "is_follow_each_other": true}],
          "account_simple_map": {"a1": {"id": "a1", "name": "Tester"}, "a2": {"id": "a2", "name": "$FRIEND"}},
          "last_modify_time": 1765800000000
        }
        """
    }
}
