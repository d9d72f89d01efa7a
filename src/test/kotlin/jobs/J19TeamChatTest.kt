package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_join
import and.composeapp.generated.resources.question_send
import and.composeapp.generated.resources.send
import and.composeapp.generated.resources.team_create_dialog_title
import and.composeapp.generated.resources.team_create_text
import and.composeapp.generated.resources.to_be_vip
import and.composeapp.generated.resources.voice_room_create_text
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.widget.MessageBannerManager
import business.message.conversation.team.TeamCreatePage
import business.message.conversation.team.TeamNotificationPage
import imlib.model.Operation
import imlib.model.content.MessageType
import imlib.model.proto.ReplyMessageProto
import imlib.model.proto.TeamProto
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J19 Group chat: the team square (MessagePage's "+" menu → TeamSquarePage) lists the teams of
 * v1/team/list; a joined team's message button opens TeamIMPage, where a text goes out through the
 * IM gateway; a team not joined takes a join apply (v1/team_apply/create); the square's create button
 * opens TeamCreatePage, which only a VIP may use.
 */
@RunWith(RobolectricTestRunner::class)
class J19TeamChatTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun start(teams: String) {
        val data = DataFolder(folder.newFolder("data")).answer("v1/team/list", teams)
            .answer("v1/team/conversation", CONVERSATION)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
    }

    private fun openSquare(teams: String) {
        start(teams)
        run.openTeamSquare(TEAM)
        assertTrue("top ${run.topScreen} received ${run.backend.received.map { it.path }}\n${run.printScreen()}",
            run.nodes(hasText(TEAM)).fetchSemanticsNodes().isNotEmpty())
    }

    /** [count] team texts pushed (the launcher and the 消息 tab count them), then the team chat opened from the square. */
    private fun openChatWith(count: Int) {
        start(teams(joined = true))
        for (i in 1..count) {
            pushTeamText(i, unread(i))
            run.settleUntil { launcherBadge == i }
        }
        assertEquals(listOf(count, "$count"), listOf(run.launcherBadge, run.tabCount("消息")))
        run.settleUntil(5000) { MessageBannerManager.currentBanner == null } // the texts' in-app banner lies over the title bar
        run.openTeamChat(TEAM)
    }

    private fun pushTeamText(i: Int, text: String) =
        run.pushText(1900uL + i.toULong(), "a2", "Owner", text, TeamProto("t1", 0, TEAM, null, emptyMap()))

    /**
     * The chat holds 5 texts pushed earlier, too few for the history-unread popup; one sent as soon as it opens (its
     * stored messages loading) shows once, as do they. Left, the chat has nothing unread, nor for a text that came while
     * it was open: no count on its row, the 消息 tab or the launcher badge.
     */
    @Test
    fun joinedTeamOpensTheChatAndSendsAText() {
        openChatWith(5)
        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.nodes(hasText(run.text(Res.string.question_send))).onLast().performClick()
        run.settleUntil(6000) { gateway.received.any { it.second == Operation.SendMessage } && nodes(listed(unread(1))).fetchSemanticsNodes().isNotEmpty() }
            .settle(1000)
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendMessage })
        assertEquals(run.printScreen(), listOf(1, 1), listOf(unread(1), TEXT).map { run.nodes(run.listed(it)).fetchSemanticsNodes().size })
        assertTrue(run.printScreen(), run.nodes(hasText("条新消息", substring = true)).fetchSemanticsNodes().isEmpty())
        pushTeamText(6, WHILE_OPEN)
        run.settleUntil(5000) { nodes(listed(WHILE_OPEN)).fetchSemanticsNodes().isNotEmpty() }.settle(1000)

        repeat(2) { (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); run.settle(500) } // the chat, the square
        run.node(hasText("消息")).performClick()
        run.settleUntil(6000) { topScreen is HomePage && nodes(listed(TEAM)).fetchSemanticsNodes().isNotEmpty() }.settle(500)
        assertTrue(run.printScreen(), listOf("6", "5", "1").all { run.nodes(run.listed(it)).fetchSemanticsNodes().isEmpty() })
        assertEquals(listOf(null, null), listOf(run.launcherBadge, run.tabCount("消息")))
    }

    /** Owner answers in the team chat quoting a gift of mine: the quote reads as my own gift (送出一份礼物), not as one I received. */
    @Test
    fun aQuoteOfMyGiftReadsAsSentByMe() {
        openChatWith(1)
        run.pushText(1990uL, "a2", "Owner", QUOTING, TeamProto("t1", 0, TEAM, null, emptyMap()), reply = ReplyMessageProto(1989uL, "a1", "Tester",
            MessageType.GIFT, """{"gift_id": "g1", "gift_name": "J19 Rose", "count": 1, "gift_source_type": 3}"""))
        run.settleUntil(6000) { nodes(listed(QUOTING)).fetchSemanticsNodes().isNotEmpty() }.settle(500)

        assertTrue(run.printScreen(), run.nodes(hasText("送出一份礼物", substring = true)).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText("收到一份礼物", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    /** The owner names a member admin (content type 41) while the chat is open: that member's text above now shows 管理员. */
    @Test
    fun aNewAdminsTextShowsTheAdminTitle() {
        openChatWith(1)
        run.pushText(1902uL, "a3", HELPER, HELPER_TEXT, TeamProto("t1", 0, TEAM, null, emptyMap()))
        run.settleUntil(6000) { nodes(listed(HELPER_TEXT)).fetchSemanticsNodes().isNotEmpty() }.settle(500)
        assertTrue(run.printScreen(), run.nodes(hasText("管理员")).fetchSemanticsNodes().isEmpty())

        run.pushText(1903uL, "a2", "Owner", """{"members": [{"id": "a3", "name": "$HELPER"}], "role_type": 1}""",
            TeamProto("t1", 0, TEAM, null, emptyMap()), type = 41)
        run.settleUntil(6000) { nodes(hasText("已被群主任命为管理员", substring = true)).fetchSemanticsNodes().isNotEmpty() }.settle(1000)
        assertTrue(run.printScreen(), run.nodes(hasText("管理员")).fetchSemanticsNodes().isNotEmpty())
    }

    /** A gift the owner sends in the team chat shows 关注TA; a tap follows the gift's sender (a2), not the team. */
    @Test
    fun followFromATeamGiftFollowsItsSender() {
        start(teams(joined = true))
        run.openTeamChat(TEAM)
        run.pushText(1950uL, "a2", "Owner", """{"gift_id": "g1", "gift_name": "$GIFT", "count": 1, "gift_source_type": 3}""",
            TeamProto("t1", 0, TEAM, null, emptyMap()), type = MessageType.GIFT)
        run.settleUntil(6000) { nodes(listed("${GIFT}x1")).fetchSemanticsNodes().isNotEmpty() }.settle(500)

        run.node(hasText("关注TA")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/follow_account/follow" } }

        val follow = run.backend.received.singleOrNull { it.path == "v1/relation/follow_account/follow" }
        assertEquals("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", "a2", follow?.body?.get("target_account_id"))
    }

    /** 25 texts pushed earlier: the chat opens on the last with the history-unread popup; a tap on it scrolls up to the first. */
    @Test
    fun manyUnreadTextsShowTheHistoryUnreadPopup() {
        openChatWith(25)
        run.settleUntil(5000) { nodes(hasText("25条新消息")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("25条新消息")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(run.listed(unread(1))).fetchSemanticsNodes().isEmpty())

        run.node(hasText("25条新消息")).performClick()
        run.settleUntil(5000) { nodes(listed(unread(1))).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(run.listed(unread(1))).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun teamNotJoinedTakesAJoinApply() {
        openSquare(teams(joined = false))

        run.node(hasText(run.text(Res.string.common_join))).performClick()
        run.settle(1000)
        run.node(hasSetTextAction()).performTextInput(REASON)
        run.nodes(hasText(run.text(Res.string.send))).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/team_apply/create" } }

        val apply = run.backend.received.singleOrNull { it.path == "v1/team_apply/create" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", apply != null)
        assertEquals("t1", apply!!.body["team_id"])
        assertEquals(REASON, apply.body["content"])
    }

    /** Creating a team is a VIP right: without a VIP card the create button stays disabled and nothing is sent. */
    @Test
    fun creatingATeamNeedsVip() {
        openSquare(teams(joined = false))
        run.node(hasText(run.text(Res.string.team_create_text))).performClick()
        run.settleUntil { topScreen is TeamCreatePage }.settle(500)

        run.nodes(hasSetTextAction())[0].performTextInput("J19新群")
        run.nodes(hasSetTextAction())[1].performTextInput("J19群介绍")
        run.node(hasText(run.text(Res.string.voice_room_create_text))).performClick()
        run.settle(1000)

        assertTrue(run.backend.received.none { it.path == "v1/team/create" })
        // no confirm dialog either (a VIP gets team_create_dialog_title, then v1/team/create)
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.team_create_dialog_title))).fetchSemanticsNodes().isEmpty())
        run.node(hasText(run.text(Res.string.to_be_vip))).assertExists()
        assertTrue("top screen: ${run.topScreen}", run.topScreen is TeamCreatePage)
    }

    /**
     * Join requests to my team pushed by the gateway (content type 128, scene 4) make the messages
     * tab's "申请加入 …" row; it opens TeamNotificationPage, which lists both applicants.
     */
    @Test
    fun pushedJoinRequestsListInTheTeamNotices() {
        start(teams(joined = false))
        run.node(hasText("消息")).performClick()
        run.settle(1000)
        listOf("a2" to APPLIER, "a3" to APPLIER2).forEachIndexed { i, (id, name) ->
            val apply = """{"apply_id": "ap$i", "team": {"id": "t1", "name": "$TEAM"}, "applier": {"id": "$id", "name": "$name"},
                "apply_reason": "let me in", "status": 0, "apply_time": ${System.currentTimeMillis()}}"""
            run.pushNotice(9100uL + i.toULong(), 128, apply)
        }
        run.settleUntil(6000) { nodes(hasText("申请加入 $TEAM")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("申请加入 $TEAM")).performClick()
        run.settleUntil(5000) { topScreen is TeamNotificationPage && nodes(hasText(APPLIER2)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is TeamNotificationPage)
        assertTrue(run.printScreen(), listOf(APPLIER, APPLIER2).all { run.nodes(hasText(it)).fetchSemanticsNodes().size == 1 })
    }

    private companion object {
        const val APPLIER = "J19 Applier"
        const val APPLIER2 = "J19 Second Applier"
        const val TEAM = "J19 team from the square"
        const val TEXT = "J19 hello team"
        const val QUOTING = "J19 nice gift"
        const val HELPER = "J19 Helper"
        const val HELPER_TEXT = "J19 helper here"
        const val GIFT = "J19 rose"
        const val WHILE_OPEN = "J19 while the chat is open"
        const val REASON = "J19-let-me-in" // the dialog drops spaces

        fun unread(i: Int) = "J19 unread $i"

        /** The chat's team info: without my team_member the page takes me for removed and locks the input. */
        const val CONVERSATION = """
        {"member": {"id": "a1", "name": "Tester"}, "team_member": {"id": "tm1", "team_id": "t1", "member_id": "a1"}, "team": {"id": "t1", "name": "$TEAM", "member_count": 3}}
        """

        /** One TeamListPage; a joined team has my member entry in joined_team_members_map. */
        fun teams(joined: Boolean) = """
        {
          "items": [{"id": "t1", "name": "$TEAM", "intro": "intro", "no": 1001, "member_count": 3, "creator_id": "a2"}],
          "accounts_map": {"a1": {"id": "a1", "name": "Tester"}, "a2": {"id": "a2", "name": "Owner"}},
          "joined_team_members_map": {${if (joined) """"t1": {"id": "tm1", "team_id": "t1", "member_id": "a1"}""" else ""}},
          "page_more": false
        }
        """
    }
}
