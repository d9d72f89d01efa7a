package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.home_message_title
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import app.AppRun
import app.DataFolder
import business.contact.ContactFriendSearchPage
import business.contact.ContactMutualFollowPage
import business.contact.ContactPage
import business.contact.ContactRoomPage
import business.contact.ContactTeamPage
import business.home.HomePage
import business.me.FollowAndFollowedPage
import business.message.conversation.team.TeamIMPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J18 Contacts, follows and fans: signed in, the messages tab's contact icon opens ContactPage,
 * which shows the counts (v1/account/get_account_count) and the accounts I follow
 * (list_following); its "关注我" row opens ContactMutualFollowPage with my fans (list_followers), its
 * "群组" row ContactTeamPage with my teams (v1/team/joined_list), each opening its chat. The Me
 * tab's fans count opens FollowAndFollowedPage on its fans tab, where "回关" follows a fan back; on its
 * following tab an account can be unfollowed and followed again.
 */
@RunWith(RobolectricTestRunner::class)
class J18ContactsTest {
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
    fun contactPageShowsFollowsAndFans() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/account/get_account_count", """{"account_id": "a1", "follow_count": 7, "be_followed_count": 5}""")
            .answer("v1/relation/follow_account/list_following", page("a1", "a2", FRIEND))
            .answer("v1/relation/follow_account/list_followers", page("a3", "a1", FAN))
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        openContacts()
        run.settleUntil { topScreen is ContactPage && nodes(hasText(FRIEND)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(run.printScreen(), run.backend.received.any { it.path == "v1/relation/follow_account/list_following" && it.query["account_id"] == "a1" })
        run.node(hasText(FRIEND)).assertExists()
        run.node(hasText("我的关注（7）")).assertExists()

        // the title bar's search (an image at its right edge) opens the friend search; its "cancel" comes back
        run.toolbarMoreButton().performClick()
        run.settleUntil { topScreen is ContactFriendSearchPage }
        run.node(hasText(run.text(Res.string.common_cancel))).performClick()
        run.settleUntil { topScreen is ContactPage && nodes(hasText("关注我")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ContactPage)

        run.node(hasText("关注我")).performClick()
        run.settleUntil { topScreen is ContactMutualFollowPage && nodes(hasText(FAN)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ContactMutualFollowPage)
        run.node(hasText(FAN)).assertExists()
    }

    @Test
    fun groupsRowListsMyTeamsAndOpensTheChat() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/team/joined_list", """
                {"items": [{"id": "t1", "name": "$TEAM", "member_count": 3, "creator_id": "a2"}],
                 "accounts_map": {"a2": {"id": "a2", "name": "Owner"}},
                 "joined_team_members_map": {"t1": {"id": "tm1", "team_id": "t1", "member_id": "a1"}}}
                """)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        openContacts()
        run.settleUntil { topScreen is ContactPage }.settle(500)

        run.node(hasText("群组")).performClick()
        run.settleUntil { topScreen is ContactTeamPage && nodes(hasText(TEAM)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("a1", run.backend.received.first { it.path == "v1/team/joined_list" }.query["member_id"])
        run.node(hasText(TEAM)).performClick()
        run.settleUntil { topScreen is TeamIMPage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is TeamIMPage)
    }

    @Test
    fun fansTabFollowsAFanBack() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation/follow_account/list_followers", page("a3", "a1", FAN))
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)

        run.openMeEntry("粉丝") // MePage's fans count
        run.settleUntil { topScreen is FollowAndFollowedPage && nodes(hasText(FAN)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is FollowAndFollowedPage)

        run.node(hasText("回关")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/follow_account/follow" } }
        run.node(hasText("互相关注")).assertExists()

        val follow = run.backend.received.singleOrNull { it.path == "v1/relation/follow_account/follow" }
        assertTrue("received ${run.backend.received.map { it.path }}", follow != null)
        assertEquals("a3", follow!!.body["target_account_id"])
        assertEquals("a1", follow.body["account_id"])
    }

    @Test
    fun followingTabUnfollowsAndFollowsAgain() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation/follow_account/list_following", page("a1", "a2", FRIEND))
            .answer("v1/relation/follow_account/follow", """{"is_friend": false}""")
        openFollowing(data)

        run.node(hasText("已关注")).performClick()
        run.settle(500)
        run.node(hasText("确定")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/follow_account/unfollow" } }.settle(500)
        assertEquals("a2", run.backend.received.single { it.path == "v1/relation/follow_account/unfollow" }.body["target_account_id"])

        run.nodes(hasText("关注")).onLast().performClick() // the row's button (the first tab reads the same)
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/follow_account/follow" } }.settle(500)
        val follow = run.backend.received.singleOrNull { it.path == "v1/relation/follow_account/follow" }
        assertTrue("received ${run.backend.received.map { it.path }}", follow != null)
        assertEquals("a2", follow!!.body["target_account_id"])
        run.node(hasText("已关注")).assertExists()
    }

    @Test
    fun fansPageUnfollowingAMutualFriendKeepsTheFan() {
        // On "关注我" a mutual friend still follows me after I unfollow: the row stays.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation/follow_account/list_followers", """
                {"items": [{"id": "f-a1", "self_account_id": "a3", "target_account_id": "a1", "is_follow_each_other": true}],
                 "accounts_map": {"a3": {"id": "a3", "name": "$FAN"}, "a1": {"id": "a1", "name": "Tester"}},
                 "page_more": false}
                """)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        openContacts()
        run.settleUntil { topScreen is ContactPage && nodes(hasText("关注我")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("关注我")).performClick()
        run.settleUntil { topScreen is ContactMutualFollowPage && nodes(hasText(FAN)).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasText("密友")).performClick()
        run.settleUntil(3000) { nodes(hasText("不再关注")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("不再关注")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/follow_account/unfollow" } }.settle(500)

        assertTrue(run.printScreen(), run.nodes(hasText(FAN)).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText("关注")).assertExists()
    }

    /** Unfollowing a mutual friend on the following tab takes one off 我关注的 (the header counts down, not up). */
    @Test
    fun followingTabUnfollowingAMutualFriendCountsDown() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/account/profile", """{"account": {"id": "a1", "name": "Tester"}, "account_count": {"follow_count": 7}}""")
            .answer("v1/relation/follow_account/list_following", """
                {"items": [{"id": "f-a2", "self_account_id": "a1", "target_account_id": "a2", "is_follow_each_other": true}],
                 "accounts_map": {"a1": {"id": "a1", "name": "Tester"}, "a2": {"id": "a2", "name": "$FRIEND"}},
                 "page_more": false}
                """)
        openFollowing(data)
        run.settleUntil { nodes(hasText("我关注的（7）")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("我关注的（7）")).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText("互相关注")).performClick() // the row's button: a confirmed unfollow
        run.settle(500)
        run.node(hasText("确定")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/follow_account/unfollow" } }.settle(500)

        assertEquals("a2", run.backend.received.single { it.path == "v1/relation/follow_account/unfollow" }.body["target_account_id"])
        assertTrue(run.printScreen(), run.nodes(hasText("我关注的（6）")).fetchSemanticsNodes().isNotEmpty())
    }

    /** 语音房 with one followed room and more to come: the grid is too short to scroll, and at its end it asks for the next page. */
    @Test
    fun roomsPageTooShortToScrollLoadsTheNextPage() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/chat_room/followed_list",
            """{"items": [{"id": "r1", "name": "$ROOM", "creator_id": "a2"}], "page_more": true, "next_page_token": "t2"}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        openContacts()
        run.settleUntil { topScreen is ContactPage && nodes(hasText("语音房")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("语音房")).performClick()
        run.settleUntil { topScreen is ContactRoomPage && nodes(hasText(ROOM)).fetchSemanticsNodes().isNotEmpty() }.settle(500)

        // A slow drag the grid can't follow checks again: Compose's test clock outruns the wall clock that the 200 ms
        // load-more guard reads, so the first check's 220 ms wait ends too soon here (on a device it doesn't).
        run.node(hasText(ROOM)).performTouchInput { down(center) }
        run.settle(300)
        run.node(hasText(ROOM)).performTouchInput { moveBy(Offset(0f, -300f)) }
        run.settle(300)
        run.node(hasText(ROOM)).performTouchInput { up() }
        run.settleUntil(3000) { backend.received.any { it.path == "v1/chat_room/followed_list" && it.query["page_token"] == "t2" } }
        assertTrue("received ${run.backend.received.map { it.path to it.query["page_token"] }}",
            run.backend.received.any { it.path == "v1/chat_room/followed_list" && it.query["page_token"] == "t2" })
    }

    /** MePage's follow count opens FollowAndFollowedPage on its following tab, with [FRIEND] listed. */
    private fun openFollowing(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        run.openMeEntry("关注")
        run.settleUntil { topScreen is FollowAndFollowedPage && nodes(hasText(FRIEND)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** 消息 → the title bar's contact icon (an image without a label): of the two level with the title, the left one ("+" is right). */
    private fun openContacts() {
        run.node(hasText("消息")).performClick()
        val title = run.text(Res.string.home_message_title)
        run.settleUntil(5000) { nodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() }
        run.tapActionBeside(title, 1)
    }

    private companion object {
        const val FRIEND = "J18 followed friend"
        const val FAN = "J18 fan"
        const val TEAM = "J18 my team"
        const val ROOM = "J18 followed room"

        /** One FollowListPage: transform drops an item unless both its accounts are in accounts_map. */
        fun page(self: String, target: String, targetName: String) = """
        {
          "items": [{"id": "f-$target", "self_account_id": "$self", "target_account_id": "$target"}],
          "accounts_map": {
            "$self": {"id": "$self", "name": "${if (self == "a1") "Tester" else targetName}"},
            "$target": {"id": "$target", "name": "${if (target == "a1") "Tester" else targetName}"}
          },
          "page_more": false
        }
        """
    }
}
