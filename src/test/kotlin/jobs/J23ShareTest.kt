package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.send
import and.composeapp.generated.resources.share_to_friends_send
import and.composeapp.generated.resources.team_talk
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.community.feeddetail.shareFeedAction
import business.community.model.Feed
import business.home.HomePage
import business.message.conversation.team.SelectTeamPage
import business.share.showShareDialog
import kotlinx.coroutines.runBlocking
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
 * J23 Share to friends: sharing a post (shareFeedAction, what the feed's share button calls) opens the
 * share sheet, whose friend strip holds the friends synced at start (list_all_followings); picking
 * one, typing a remark and tapping send posts v1/share/to_friends with the friend and the post; the
 * sheet's team entry opens SelectTeamPage (my teams, v1/team/joined_list), which posts v1/share/to_teams.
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
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/follow_account/list_all_followings" } }.settle(1000)

        val feed = Feed().apply { id = "f1"; content = POST }
        runBlocking { shareFeedAction(feed) }
        run.settleUntil(5000) { nodes(hasText(FRIEND)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasClickAction() and hasAnySibling(hasText(FRIEND))).performClick() // the friend's avatar (the name isn't clickable)
        run.settle(500)
        run.node(hasSetTextAction()).performTextInput(REMARK)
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

    /** No caller in the tree passes showGroup = true yet (SelectTeamPage is otherwise unreachable); this one does. */
    @Test
    fun sharesToATeamThroughSelectTeamPage() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/team/joined_list", """
            {"items": [{"id": "t1", "name": "$TEAM", "member_count": 3}],
             "joined_team_members_map": {"t1": {"id": "tm1", "team_id": "t1", "member_id": "a1"}}}
            """)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)

        showShareDialog("title", POST, "", "", "f1", 1, 1, showGroup = true)
        run.settleUntil(3000) { nodes(hasText(text(Res.string.team_talk))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.team_talk))).performClick()
        run.settleUntil { topScreen is SelectTeamPage && nodes(hasText(TEAM)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(TEAM)).performClick()
        run.settle(300)
        run.node(hasText(run.text(Res.string.send) + "(1)")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/share/to_teams" } }

        val share = run.backend.received.singleOrNull { it.path == "v1/share/to_teams" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", share != null)
        val body = Json.parseToJsonElement(share!!.rawBody.orEmpty()).jsonObject
        assertEquals(listOf("t1"), body["team_ids"]!!.jsonArray.map { it.jsonPrimitive.content })
        assertEquals("f1", body["biz_id"]?.jsonPrimitive?.content)
    }

    private companion object {
        const val TEAM = "J23 team"
        const val FRIEND = "J23 friend"
        const val POST = "J23 post to share"
        const val REMARK = "J23 look at this"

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
