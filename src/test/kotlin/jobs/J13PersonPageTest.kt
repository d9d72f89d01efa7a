package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.manage
import and.composeapp.generated.resources.me_person_like_ta
import and.composeapp.generated.resources.me_person_message_board
import and.composeapp.generated.resources.me_rightdrawer_person_page
import and.composeapp.generated.resources.person_home_page_open_msg
import and.composeapp.generated.resources.publish
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.account.model.singleton.AccountManager
import business.community.AccountMsgBoardPage
import business.community.MsgSettingPage
import business.community.PersonMainPage
import business.community.WriteAccountMsgPage
import business.community.thumbup.PersonThumbupPage
import business.home.HomePage
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J13 A user's homepage: a feed post's avatar opens PersonMainPage (FeedCard2's AccountAvatar:
 * navigate(PersonMainPage(feed.accountId, feed.account, sources))); it records the visit, shows the profile,
 * bond slots and family the backend serves, and its like button, thumb-up, bond invite and message board send
 * their requests for that account.
 */
@RunWith(RobolectricTestRunner::class)
class J13PersonPageTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun openPeersPage(profile: String = """{"account": {"id": "a2", "name": "$NAME"}, "is_follow": false}""", serve: DataFolder.() -> Unit = {}) {
        val data = DataFolder(folder.newFolder("data")).answer("v4/feed/list_recommend", FEED).apply(serve)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        // served only now: the stand-in answers by path, and the start-up's own profile must stay a1's
        data.answer("v1/account/profile", profile)
        run.tapAvatarOf("Poster", NAME)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}",
            run.topScreen is PersonMainPage && run.nodes(hasText(NAME)).fetchSemanticsNodes().isNotEmpty())
    }

    private fun sent(path: String) = run.backend.received.lastOrNull { it.path == path }?.let { it.query + it.body }

    @Test
    fun showsTheProfileAndLikesTheUser() {
        openPeersPage()
        // about-me, board and like texts all read "me_person": the like's is the one inside a clickable box
        run.node(hasText(run.text(Res.string.me_person_like_ta)) and hasParent(hasClickAction())).performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/relation/like" } }
        val like = sent("v1/relation/like")
        assertEquals("like: $like", "a2", like?.get("account_id"))
        assertEquals("1", like?.get("is_like"))
        // liked: the button turns off
        run.settleUntil(2000) { nodes(hasText(text(Res.string.me_person_like_ta)) and hasParent(hasClickAction() and isNotEnabled())).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.me_person_like_ta)) and hasParent(hasClickAction() and isNotEnabled())).assertExists()
    }

    /** Opening another user's page records my visit to them (addVisitorRelation). */
    @Test
    fun openingTheirPageRecordsAVisit() {
        openPeersPage()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/relation/visitor/add" } }
        val visit = sent("v1/relation/visitor/add")
        assertEquals("visit: $visit", "a2", visit?.get("account_visitor_id"))
    }

    /**
     * Their bond slots (RelationSlotsTokenSection: the 关系位 tab beside the token wall) show the bonds v1/relation_bond/home
     * serves; an empty slot's 邀请 opens the bond sheet for them, whose 发送邀请 sends the invite with them as receiver.
     */
    @Test
    fun theirBondSlotsInviteThemIntoABond() {
        openPeersPage {
            answer("v1/relation_bond/home", """{"cp_slot": {"slot_type": 1, "empty": false, "bond": {"bond_id": "b1", "bond_type": 1, "level": 2, "partner": {"id": "a3", "name": "$PARTNER"}}},
                "general_slots": [{"slot_type": 2, "slot_index": 1, "empty": true, "status": 1}]}""")
            answer("v1/relation_bond/config", """{"tokens": [{"product_id": "t2", "name": "J13 Token", "bond_type": 2, "price": 99, "own_count": 1}]}""")
        }
        run.node(hasClickAction() and hasAnyChild(hasText("关系位"))).performClick()
        run.settleUntil(4000) { nodes(hasText(PARTNER)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(PARTNER)).fetchSemanticsNodes().isNotEmpty())

        run.node(hasClickAction() and hasAnyChild(hasText("邀请"))).performClick()
        run.settleUntil(4000) { nodes(hasText("发送邀请")).fetchSemanticsNodes().isNotEmpty() }
        run.settle(500)
        run.node(hasClickAction() and hasAnyChild(hasText("发送邀请"))).performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/relation_bond/invite/submit" } }
        val invite = sent("v1/relation_bond/invite/submit")
        assertEquals("invite: $invite", "a2", invite?.get("receiver_id"))
        assertEquals("2", invite?.get("bond_type"))
        assertEquals("t2", invite?.get("product_id"))
    }

    /** Their family card (PersonFamilySection) shows the family v1/family/by_account serves for them. */
    @Test
    fun theirFamilyCardShowsTheirFamily() {
        openPeersPage { answer("v1/family/by_account", """{"family": {"id": "fm1", "name": "$FAMILY", "level": 2}, "member_role": 1, "owner_name": "$NAME"}""") }
        run.settleUntil(4000) { nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty())
        assertEquals("a2", run.backend.received.last { it.path == "v1/family/by_account" }.query["account_id"])
    }

    /** A refused like (an error code on v1/relation/like) leaves the like button active for another try. */
    @Test
    fun aRefusedLikeStaysLikeable() {
        openPeersPage()
        File(run.data, "v1/relation/like.error.json").apply { parentFile.mkdirs() }.writeText("""{"code": 30001, "msg": "J13 refused"}""")
        val like = hasText(run.text(Res.string.me_person_like_ta)) and hasParent(hasClickAction())
        run.node(like).performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/relation/like" } }
        run.settle(500)
        assertTrue(run.backend.received.any { it.path == "v1/relation/like" })
        // a liked user's button is disabled (isFollow); after a refusal it is still enabled
        run.node(hasText(run.text(Res.string.me_person_like_ta)) and hasParent(hasClickAction() and isEnabled())).assertExists()
    }

    /** A user who blocked me, or whom I blocked (mutual_black_status other than -1), gets no like/chat bar. */
    @Test
    fun aBlockedUserHasNoLikeButton() {
        openPeersPage("""{"account": {"id": "a2", "name": "$NAME"}, "is_follow": false, "mutual_black_status": 1}""")
        run.settle(300)
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.me_person_like_ta)) and hasParent(hasClickAction())).fetchSemanticsNodes().isEmpty())
    }

    /** One tap on the thumb-up is sent for that account (debounced). */
    @Test
    fun aThumbUpTapIsSent() {
        openPeersPage()
        run.node(hasText("👍", substring = true)).performClick()
        run.settleUntil(3000) { backend.received.any { it.path == "v1/relation/profile/like/incr" } }
        val incr = sent("v1/relation/profile/like/incr")
        assertEquals("incr: $incr", "a2", incr?.get("tar_id"))
        assertEquals("1", incr?.get("number"))
    }

    /** The message board's add button opens WriteAccountMsgPage (AccountMsgBoardPage's AddButton); publishing sends it and returns. */
    @Test
    fun writesOnTheMessageBoard() {
        openPeersPage()
        // the board's entry is the one me_person_* text that is itself clickable
        run.node(hasText(run.text(Res.string.me_person_message_board)) and hasClickAction()).performClick()
        run.settleUntil(4000) { topScreen is AccountMsgBoardPage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is AccountMsgBoardPage)
        run.nodes(hasClickAction()).onLast().performClick() // the board's add button (an image at its bottom right)
        run.settleUntil(4000) { topScreen is WriteAccountMsgPage }
        run.node(hasSetTextAction()).performTextInput(MSG)
        run.nodes(hasText(run.text(Res.string.publish))).onLast().performClick()
        run.settleUntil(4000) { topScreen is AccountMsgBoardPage }

        val create = sent("v1/account_msg/create")
        assertEquals("create: $create", "a2", create?.get("account_id"))
        assertEquals(MSG, create?.get("msg_content"))
        assertTrue("top screen: ${run.topScreen}", run.topScreen is AccountMsgBoardPage)
    }

    /** A quick second tap on publish, while the first is still being sent, posts the message once. */
    @Test
    fun aQuickSecondPublishPostsOnce() {
        openPeersPage()
        run.node(hasText(run.text(Res.string.me_person_message_board)) and hasClickAction()).performClick()
        run.settleUntil(4000) { topScreen is AccountMsgBoardPage }
        run.nodes(hasClickAction()).onLast().performClick()
        run.settleUntil(4000) { topScreen is WriteAccountMsgPage }
        run.node(hasSetTextAction()).performTextInput(MSG)
        val publish = run.nodes(hasText(run.text(Res.string.publish))).onLast()
        publish.performClick()
        publish.performClick()
        run.settleUntil(4000) { topScreen is AccountMsgBoardPage }.settle(1000)

        assertEquals(1, run.backend.received.count { it.path == "v1/account_msg/create" })
    }

    /**
     * My own board (my homepage's board entry: AccountMsgBoardPage(my id)) has "manage" → MsgSettingPage;
     * closing the board sends is_close with the who-can-message choice the backend had (kept, not reset).
     */
    @Test
    fun closingMyBoardKeepsWhoCanMessage() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/account_msg_setting/get", """{"is_close": false, "msg_setting": 2}""")
        openMyPage(data)
        run.node(hasText(run.text(Res.string.me_person_message_board)) and hasClickAction()).performClick()
        run.settleUntil(4000) { topScreen is AccountMsgBoardPage }
        run.node(hasText(run.text(Res.string.manage)) and hasClickAction()).performClick()
        run.settleUntil(4000) { topScreen is MsgSettingPage && backend.received.any { it.path == "v1/account_msg_setting/get" } }
        run.settle(500)

        // CheckItem's switch is a clickable box beside the item's title
        val title = run.text(Res.string.person_home_page_open_msg)
        run.node(hasClickAction() and (hasAnySibling(hasText(title)) or hasParent(hasAnySibling(hasText(title))))).performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/account_msg_setting/update" } }
        val update = sent("v1/account_msg_setting/update")
        assertEquals("update: $update", "true", update?.get("is_close"))
        assertEquals("2", update?.get("msg_setting"))
    }

    /**
     * On my own page the thumb-up opens my thumb-up records (handleThumbupTap → PersonThumbupPage), listing who liked me;
     * my own page records no visit.
     */
    @Test
    fun myThumbUpOpensWhoLikedMe() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/relation/profile/like_self/list", """
            {"items": [{"id": "l1", "account_id": "a2", "tar_id": "a1"}], "accounts_map": {"a2": {"id": "a2", "name": "$LIKER"}}, "page_more": false}
        """)
        openMyPage(data)
        run.settleUntil(5000) { topScreen is PersonMainPage && nodes(hasText("👍", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("👍", substring = true)).performClick()
        run.settleUntil(6000) { topScreen is PersonThumbupPage && nodes(hasText(LIKER)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}",
            run.topScreen is PersonThumbupPage && run.nodes(hasText(LIKER)).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.backend.received.none { it.path == "v1/relation/visitor/add" })
    }

    /**
     * My own homepage: 我的 → a swipe in from the right edge opens the side drawer (DrawerContainer: the Me tab
     * unlocks it) → its homepage entry.
     */
    private fun openMyPage(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        run.openDrawer().tapShown(run.node(hasText(run.text(Res.string.me_rightdrawer_person_page))))
        run.settleUntil(5000) { (topScreen as? PersonMainPage)?.accountId == AccountManager.accountId }
    }

    private companion object {
        /** One recommended post by a2 (the author must be in account_simple_info_map, or transform drops it). */
        const val FEED = """
        {"items": [{"feed_content": {"id": "f1", "account_id": "a2", "content": "J13 post", "time": {"created_at": 1765800000000}}}],
         "account_simple_info_map": {"a2": {"id": "a2", "name": "Poster"}}, "next_page_token": "", "page_more": false}
        """
        const val LIKER = "J13 Liker"
        const val NAME = "J13 Peer"
        const val PARTNER = "J13 Partner"
        const val FAMILY = "J13 Family"
        const val MSG = "J13 hello on your board"
    }
}
