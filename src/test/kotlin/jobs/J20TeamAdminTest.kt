/*
 * Robolectric UI tests drive team administration end to end against recorded backend answers.
 * Every test first calls openSettings, which seeds a DataFolder with answers, signs in, opens the
 * team chat and reaches TeamSettingPage. The test then taps through the screens and checks the
 * requests the fake backend recorded. Answers for later screens are added to the same data folder
 * after openSettings and before the screen that fetches them opens. The shared lateinit run links
 * the helper, the tests and the @After teardown.
 */
package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.home_checkin_signed
import and.composeapp.generated.resources.to_punch_card
import and.composeapp.generated.resources.team_remove_text
import and.composeapp.generated.resources.notification_friendship_agree
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.notification_friendship_status_agree
import and.composeapp.generated.resources.team_notify_ignore
import and.composeapp.generated.resources.team_received_join_apply
import and.composeapp.generated.resources.publish
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.message.conversation.team.TeamApplyPage
import business.message.conversation.team.TeamManagerPage
import business.message.conversation.team.TeamMemberAddPage
import business.message.conversation.team.TeamMemberRemovePage
import business.message.conversation.team.TeamMessageReceiveModeSettingPage
import business.message.conversation.team.TeamNoticeEditPage
import business.message.conversation.team.TeamSettingPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J20 Administer a group: from the team chat its settings page (TeamSettingPage, loaded from
 * v1/team/detail) lets the owner publish a notice (TeamNoticeEditPage → v1/team/update_notice),
 * which the settings page then shows, agree to a join apply (入群管理 → TeamManagerPage → TeamApplyPage →
 * v1/team_apply/update_status) and dissolve the team (v1/team/dissolve); a plain member gets no
 * notice or join-management rows, and can mute the team (TeamMessageReceiveModeSettingPage →
 * v1/team_member/update_receive_mode, shown on the settings page when back), and check in on a task of
 * 群荣誉 (TeamHonorPage → v1/team_member/sign_in).
 */
@RunWith(RobolectricTestRunner::class)
class J20TeamAdminTest {
    /**
     * The empty rule starts no activity of its own; AppRun receives it and launches the app, and
     * node lookups then search whatever the app shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test gets a fresh directory, so answers written by one test never leak into another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Assigned in openSettings; every test reads it only after that call.
     */
    private lateinit var run: AppRun

    @After
    fun stop() {
        // Guards the case where openSettings threw before assigning run, so teardown doesn't raise
        // an uninitialized-property error that would hide the real failure.
        if (::run.isInitialized) run.stop()
    }

    /** Signed in as a member of role [role] (20 owner, 10 admin, 0 member), opens the team's settings from its chat; [refuseDetail] refuses v1/team/detail. */
    private fun openSettings(role: Int, refuseDetail: Boolean = false) {
        // The role is interpolated into both the conversation and the detail answers, so the chat
        // and the settings page agree on it.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/team/list", TEAMS)
            .answer("v1/team/conversation", """{"team_member": {"id": "tm1", "team_id": "t1", "member_id": "a1", "role_type": $role}}""")
            .answer("v1/team/detail", """
                {"team_detail": {"id": "t1", "name": "$TEAM", "no": 1001, "member_count": 3, "pending_apply_count": 2,
                  "team_member": {"id": "tm1", "team_id": "t1", "member_id": "a1", "role_type": $role}},
                 "accounts_map": {"a1": {"id": "a1", "name": "Tester"}}}
                """)
        // Adds an error answer beside the normal detail answer; memberQuitsWhileTheDetailFailed
        // relies on it making the detail request fail.
        if (refuseDetail) data.answer("v1/team/detail.error", """{"code": 30001, "msg": "J20 detail refused"}""")
        // The extra 1000 ms settle lets start-up requests finish before the team chat is opened.
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        run.openTeamChat(TEAM).settle(500)
        run.tapActionBeside(TEAM) // the chat's "more" action (an icon)
        // Waits for the detail request as well as the page, so role-dependent rows are drawn
        // before any assertion; a refused detail is still recorded, so the wait also ends in that
        // case.
        run.settleUntil { topScreen is TeamSettingPage && backend.received.any { it.path == "v1/team/detail" } }.settle(1000)
        // printScreen in the message shows what was on screen if navigation went elsewhere.
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is TeamSettingPage)
    }

    @Test
    fun ownerPublishesANotice() {
        openSettings(role = 20)

        // Scrolls first because the row may lie below the visible part of the settings list.
        run.node(hasText("群公告")).performScrollTo().performClick()
        run.settleUntil { topScreen is TeamNoticeEditPage }.settle(500)
        run.node(hasSetTextAction()).performTextInput(NOTICE)
        run.node(hasText(run.text(Res.string.publish))).performClick()
        // Returning to the settings page with the notice text on it shows that the page reflects
        // the published notice, not just the request.
        run.settleUntil { topScreen is TeamSettingPage && nodes(hasText(NOTICE)).fetchSemanticsNodes().isNotEmpty() }

        // single fails if the notice was sent zero times or more than once.
        val update = run.backend.received.single { it.path == "v1/team/update_notice" }
        val fields = update.body
        assertEquals("$update", "t1", fields["team_id"])
        assertEquals(NOTICE, fields["content"])
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is TeamSettingPage)
        run.node(hasText(NOTICE)).assertExists()
    }

    @Test
    fun ownerDissolvesTheTeam() {
        openSettings(role = 20)

        // Only an owner's page is expected to offer this row; the confirmation dialog follows the
        // tap.
        run.node(hasText("解散群聊")).performScrollTo().performClick()
        run.settle(500)
        // onLast picks the dialog's OK, which is composed after any matching text on the page
        // beneath.
        run.nodes(hasText(run.text(Res.string.notification_friendship_ok_text))).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/team/dissolve" } }

        // singleOrNull turns a missing request into a null mismatch in the assertion below instead
        // of an exception.
        val dissolve = run.backend.received.singleOrNull { it.path == "v1/team/dissolve" }
        assertEquals("t1", dissolve?.body?.get("team_id"))
    }

    @Test
    fun ownerAgreesToAJoinApply() {
        openSettings(role = 20)
        // run.data is the folder seeded in openSettings, so this answer is in place before 入群管理
        // triggers the list request.
        DataFolder(run.data).answer("v1/team_apply/list", """
            {"items": [{"id": "ap1", "team_id": "t1", "sender_id": "a5", "content": "$APPLY", "status": 0}],
             "accounts_map": {"a5": {"id": "a5", "name": "Applicant"}}}
            """)

        run.node(hasText("入群管理")).performScrollTo().performClick()
        run.settleUntil { topScreen is TeamManagerPage }
        run.node(hasText(run.text(Res.string.team_received_join_apply))).performClick()
        run.settleUntil { topScreen is TeamApplyPage && nodes(hasText(APPLY)).fetchSemanticsNodes().isNotEmpty() }
        // The apply list must be requested for this page's team, passed as a query parameter.
        assertEquals("t1", run.backend.received.last { it.path == "v1/team_apply/list" }.query["team_id"])

        // Adding hasClickAction picks the agree button rather than any plain text that reads the
        // same.
        run.node(hasText(run.text(Res.string.notification_friendship_agree)) and hasClickAction()).performClick()
        run.settleUntil(5000) { nodes(hasText(text(Res.string.notification_friendship_status_agree))).fetchSemanticsNodes().isNotEmpty() }

        val update = run.backend.received.single { it.path == "v1/team_apply/update_status" }
        assertEquals("ap1", update.body["apply_id"])
        // Body fields are read as strings, so the agreed status is compared as "1".
        assertEquals("1", update.body["status"])
        run.node(hasText(run.text(Res.string.notification_friendship_status_agree))).assertExists()
    }

    /**
     * The owner's member grid: "add" opens TeamMemberAddPage (friends not in the team), "remove"
     * TeamMemberRemovePage (the team's members); OK there sends the picked ids.
     */
    @Test
    fun ownerAddsAndRemovesMembers() {
        openSettings(role = 20)
        // Both answers are registered up front: the friend list feeds the add page, and the member
        // list feeds the remove page and the grid reload after the add.
        DataFolder(run.data)
            .answer("v2/relation/friend/list_by_exclude_team", """{"items": [{"account": {"id": "a5", "name": "$FRIEND"}}]}""")
            .answer("v1/team_member/list", """{"items": [{"id": "tm6", "team_id": "t1", "member_id": "a6"}], "accounts_map": {"a6": {"id": "a6", "name": "$MEMBER"}}}""")

        run.node(hasText(run.text(Res.string.add))).performClick()
        run.settleUntil { topScreen is TeamMemberAddPage && nodes(hasText(FRIEND)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(FRIEND)).performClick()
        run.node(hasText(run.text(Res.string.common_ok))).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/team_member/add_members" } }
        // Looks for the quoted id so that a5 is matched as a JSON string within the raw body.
        assertTrue(run.backend.received.single { it.path == "v1/team_member/add_members" }.rawBody!!.contains("\"a5\""))

        // the grid reloads the members (v1/team_member/list) after the add
        run.settleUntil { topScreen is TeamSettingPage && nodes(hasText(MEMBER)).fetchSemanticsNodes().isNotEmpty() }
        // The remove entry sits in the same member grid as add.
        run.node(hasText(run.text(Res.string.team_remove_text))).performClick()
        run.settleUntil { topScreen is TeamMemberRemovePage && nodes(hasText(MEMBER)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(MEMBER)).performClick()
        // The remove page confirms with a different resource than the add page's common_ok.
        run.node(hasText(run.text(Res.string.notification_friendship_ok_text))).performClick()
        run.settleUntil { topScreen is TeamSettingPage }.settle(500)
        // After returning, the settings page shows an alert whose common_ok must be tapped before
        // the removal is sent.
        run.nodes(hasText(run.text(Res.string.common_ok))).onLast().performClick() // the alert asks first
        run.settleUntil { backend.received.any { it.path == "v1/team_member/remove_members" } }
        assertTrue(run.backend.received.single { it.path == "v1/team_member/remove_members" }.rawBody!!.contains("\"a6\""))
    }

    @Test
    fun memberGetsNoAdminRowsAndMutesTheTeam() {
        // Role 0 is a plain member.
        openSettings(role = 0)
        // A member's page must not offer the notice or join-management rows, but must still offer
        // quitting.
        assertTrue(run.printScreen(), run.nodes(hasText("群公告")).fetchSemanticsNodes().isEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText("入群管理")).fetchSemanticsNodes().isEmpty())
        run.node(hasText("退出群聊")).performScrollTo().assertExists()

        run.node(hasText("消息设置")).performScrollTo().performClick()
        run.settleUntil { topScreen is TeamMessageReceiveModeSettingPage }.settle(300)
        // Picking this option must send receive_mode "2" for this team, as checked below.
        run.node(hasText(run.text(Res.string.team_notify_ignore))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/team_member/update_receive_mode" } }.settle(500)
        val update = run.backend.received.single { it.path == "v1/team_member/update_receive_mode" }
        assertEquals("t1", update.body["team_id"])
        assertEquals("2", update.body["receive_mode"])

        // back on the settings page, the result "teamMessageSettingPage" shows the new mode
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // 消息免打扰 appearing on the settings page shows that the result of the mode page reached it.
        run.settleUntil { topScreen is TeamSettingPage && nodes(hasText("消息免打扰")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("消息免打扰")).assertExists()
    }

    /** The team's detail is refused: the page still offers 退出群聊 to a member, and the quit (v1/team_member/quit_team) names the page's team. */
    @Test
    fun memberQuitsWhileTheDetailFailed() {
        // Even with the detail refused, the page must still know its team and offer 退出群聊.
        openSettings(role = 0, refuseDetail = true)
        run.node(hasText("退出群聊")).performScrollTo().performClick()
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.notification_friendship_ok_text))).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/team_member/quit_team" } }

        val quit = run.backend.received.singleOrNull { it.path == "v1/team_member/quit_team" }
        // The message lists every recorded path, so a missing quit is easy to diagnose.
        assertEquals("received ${run.backend.received.map { it.path }}", "t1", quit?.body?.get("team_id"))
    }

    /** The owner's 群荣誉 lists the team's tasks (v1/team_member/honors); a task's 去打卡 signs in (v1/team_member/sign_in) and the row turns signed. */
    @Test
    fun ownerChecksInFromTheHonours() {
        openSettings(role = 20)
        // One type-1 task; its button carries the to_punch_card text.
        DataFolder(run.data).answer("v1/team_member/honors", """{"team_member_missions": [{"type": 1, "title": "$TASK", "reward_text": "+10"}]}""")

        run.node(hasText("群荣誉")).performScrollTo().performClick()
        run.settleUntil { nodes(hasText(TASK)).fetchSemanticsNodes().isNotEmpty() }
        // Matches the clickable whose child shows 去打卡, because the text node itself has no click
        // action.
        run.node(hasClickAction() and hasAnyChild(hasText(run.text(Res.string.to_punch_card)))).performClick()
        run.settleUntil(5000) { nodes(hasText(text(Res.string.home_checkin_signed))).fetchSemanticsNodes().isNotEmpty() }

        // The sign-in must name the team the honours page belongs to.
        assertEquals("t1", run.backend.received.single { it.path == "v1/team_member/sign_in" }.body["team_id"])
        run.node(hasText(run.text(Res.string.home_checkin_signed))).assertExists()
    }

    private companion object {
        const val APPLY = "J20 please let me join"
        const val FRIEND = "J20 friend"
        const val MEMBER = "J20 member"
        const val TEAM = "J20 team"
        const val TASK = "J20 daily check-in"
        const val NOTICE = "J20 notice for all"

        /**
         * t1 appears in joined_team_members_map with the tester a1, matching the tm1 member used
         * by the conversation and detail answers.
         */
        const val TEAMS = """
        {
          "items": [{"id": "t1", "name": "$TEAM", "no": 1001, "member_count": 3}],
          "joined_team_members_map": {"t1": {"id": "tm1", "team_id": "t1", "member_id": "a1"}},
          "accounts_map": {"a1": {"id": "a1", "name": "Tester"}}
        }
        """
    }
}
