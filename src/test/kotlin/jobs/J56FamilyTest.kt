/*
 * Drives the family feature of a Robolectric-hosted Compose app and checks each action on two
 * sides: the requests the fake backend records and the text left on screen. Each test fills a
 * fresh DataFolder with canned replies keyed by request path, then reaches the family pages
 * through tapMyFamily, openMyFamily or openRenameAsChief; these helpers assign the shared run
 * field, which stop() tears down after every test. Where an action makes the page reload a list,
 * the test answers that path again before the tap, so the reload sees the new state. Most steps
 * find nodes by their exact text or a generated string resource and wait with settleUntil before
 * asserting.
 */
package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.family_detail_apply
import and.composeapp.generated.resources.family_detail_manage_apply_pass
import and.composeapp.generated.resources.family_detail_manage_apply_passed_by
import and.composeapp.generated.resources.family_detail_manage_transfer_confirm_btn
import and.composeapp.generated.resources.family_detail_more_invite
import and.composeapp.generated.resources.family_member_info_kick
import and.composeapp.generated.resources.family_join_applied
import and.composeapp.generated.resources.family_square_find
import and.composeapp.generated.resources.me_page_my_family
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.AppRun
import app.DataFolder
import business.family.FamilyDetailPage
import business.family.FamilyEditNamePage
import business.family.FamilySearchPage
import business.family.FamilySquarePage
import business.gift.SelectGiftFriendPage
import business.home.HomePage
import imlib.model.Operation
import imlib.model.bean.IMember
import kotlinx.serialization.json.Json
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
 * J56 Family: signed in, the Me tab's "my family" entry asks v1/family/mine; without a family it
 * opens FamilySquarePage, which lists the families of v1/family/list; with one it opens that
 * family's FamilyDetailPage (v1/family/detail). Applying from the square, the square's keyword search,
 * a chief's rename, invite (更多) and kick, a manager's pass of a join request and the upgrade's confirm
 * are checked on what the backend receives and the page shows.
 */
@RunWith(RobolectricTestRunner::class)
class J56FamilyTest {
    /**
     * The rule sets no content of its own; AppRun is handed it and drives the launched app's UI
     * through it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test makes its own "data" subfolder here, so canned replies never carry over from one
     * test to the next.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Assigned only inside the helpers or a test body, which is why it is lateinit.
     */
    private lateinit var run: AppRun

    @After
    fun stop() {
        // A test that fails before launching leaves run unset; the check keeps teardown from
        // throwing a second error over the first.
        if (::run.isInitialized) run.stop()
    }

    /** Home → the Me tab (我的) → its "my family" entry. */
    private fun tapMyFamily(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        // The message carries the printed screen, so a failure shows which page did appear
        // instead.
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        // Which page this entry opens depends on the v1/family/mine reply, so callers settle on
        // the page they expect.
        run.openMeEntry(run.text(Res.string.me_page_my_family))
    }

    /** The Me tab's "my family" entry → FamilyDetailPage of f7, as the chief (my_role 3) unless [myRole] says otherwise. */
    private fun openMyFamily(data: DataFolder, detail: String = "", myRole: Int = 3) {
        // The detail text is spliced in after my_role, so a non-empty value must begin with a
        // comma: ","week_activity": 120" gives "my_role": 3 ,"week_activity": 120}. The default
        // empty string keeps the JSON valid.
        data.answer("v1/family/mine", """{"family": {"id": "f7", "name": "$FAMILY"}}""")
            .answer("v1/family/detail", """{"family": {"id": "f7", "name": "$FAMILY", "level": 2}, "my_role": $myRole $detail}""")
        tapMyFamily(data)
        // Waiting for the family name as well as the page type covers a page that is on top before
        // its detail reply has been rendered.
        run.settleUntil { topScreen is FamilyDetailPage && nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * hasText without substring matches a node's whole text, so "升级家族" alone would not find
     * "升级家族（500）".
     */
    private fun shows(text: String) = run.nodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theChiefInvitesAFriendFromTheMoreMenu() {
        // The title bar's 更多 → 邀请好友 opens SelectGiftFriendPage; the picked friend goes to v1/family/invite.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation/follow_account/list_following", """{"items": [{"id": "r1", "self_account_id": "a1", "target_account_id": "a3"}],
                "accounts_map": {"a1": {"id": "a1", "name": "Tester"}, "a3": {"id": "a3", "name": "$PAL"}}}""")
        // No role given, so the chief's role 3 lets the more menu offer the invite.
        openMyFamily(data)
        run.toolbarMoreButton().performClick()
        run.settleUntil(3000) { shows(text(Res.string.family_detail_more_invite)) }
        run.node(hasText(run.text(Res.string.family_detail_more_invite))).performClick()
        run.settleUntil { topScreen is SelectGiftFriendPage && shows(PAL) }
        // The friend's name may appear on more than one node; the first one is tapped.
        run.nodes(hasText(PAL))[0].performClick()
        run.node(hasText("确定")).performClick()
        // The invite is sent only after the 确定 confirm, so the wait is on the request rather than
        // a page change.
        run.settleUntil(5000) { backend.received.any { it.path == "v1/family/invite" } }

        // single also fails the test if the invite went out twice; a missing body becomes an empty
        // string, which the JSON parser rejects.
        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/family/invite" }.rawBody.orEmpty()).jsonObject
        // A missing key gives null through the ?. chain, so assertEquals fails rather than
        // throwing.
        assertEquals("f7", body["family_id"]?.jsonPrimitive?.content)
        assertEquals("a3", body["invitee_id"]?.jsonPrimitive?.content)
    }

    @Test
    fun theChiefRemovesAMember() {
        // 成员 → a member's row opens the member dialog; 移除, confirmed, posts v1/family/kick and the refreshed list lacks them.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/members", """{"items": [{"account_id": "a1", "role": 3}, {"account_id": "a5", "role": 1}],
                "accounts_map": {"a1": {"id": "a1", "name": "Tester"}, "a5": {"id": "a5", "name": "$MEMBER"}}}""")
        openMyFamily(data)
        run.node(hasText("成员")).performClick()
        run.settleUntil(3000) { shows(MEMBER) }
        run.node(hasText(MEMBER)).performClick()
        run.settleUntil(3000) { shows(text(Res.string.family_member_info_kick)) }
        run.node(hasText(run.text(Res.string.family_member_info_kick))).performClick()
        // The kick's confirm dialog uses the transfer-confirm button string; the wait is for that
        // button to appear.
        run.settleUntil(3000) { shows(text(Res.string.family_detail_manage_transfer_confirm_btn)) }
        // what the service lists once the kick is done
        data.answer("v1/family/members", """{"items": [{"account_id": "a1", "role": 3}], "accounts_map": {"a1": {"id": "a1", "name": "Tester"}}}""")
        run.node(hasText(run.text(Res.string.family_detail_manage_transfer_confirm_btn))).performClick()
        // Both parts are needed: the request alone can arrive before the reloaded list drops the
        // member.
        run.settleUntil(5000) { backend.received.any { it.path == "v1/family/kick" } && !shows(MEMBER) }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/family/kick" }.rawBody.orEmpty()).jsonObject
        assertEquals("a5", body["target_id"]?.jsonPrimitive?.content)
        // "Tester" staying on the list shows that the list was reloaded, not emptied.
        assertTrue(run.printScreen(), !shows(MEMBER) && shows("Tester"))
    }

    @Test
    fun aManagerPassesAJoinRequestFromTheManageTab() {
        // An elder's 管理 tab lists v1/family/applies; 通过 posts v1/family/apply/review (agree) and the reloaded row shows it passed.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/applies", """{"items": [{"id": "ap1", "family_id": "f7", "applicant_id": "a6", "content": "hi", "status": 1}],
                "accounts_map": {"a6": {"id": "a6", "name": "$NEWCOMER"}}}""")
        // Role 2 is enough to see the 管理 tab with join requests.
        openMyFamily(data, myRole = 2)
        run.node(hasText("管理")).performClick()
        run.settleUntil(3000) { shows(NEWCOMER) }
        // what the service lists once the request is passed (status 2, agreed)
        data.answer("v1/family/applies", """{"items": [{"id": "ap1", "family_id": "f7", "applicant_id": "a6", "operator_id": "a1", "content": "hi", "status": 2}],
            "accounts_map": {"a6": {"id": "a6", "name": "$NEWCOMER"}, "a1": {"id": "a1", "name": "Tester"}}}""")
        val pass = run.text(Res.string.family_detail_manage_apply_pass)
        run.node(hasText(pass)).performClick()
        // dropWhile discards everything before the first review, so only a list request made after
        // the review counts. For example, [applies, review, applies] leaves [review, applies],
        // which gives true, while [applies, review] gives false.
        val reloaded = { run.backend.received.dropWhile { it.path != "v1/family/apply/review" }.any { it.path == "v1/family/applies" } }
        run.settleUntil(5000) { reloaded() }
        // Lets the reloaded row render before its passed-by text is checked.
        run.settle(1000)

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/family/apply/review" }.rawBody.orEmpty()).jsonObject
        assertEquals("ap1", body["apply_id"]?.jsonPrimitive?.content)
        assertEquals("agree", body["action"]?.jsonPrimitive?.content)
        // The pass button is gone once the row reads as passed.
        assertTrue(run.printScreen(), reloaded() && shows(NEWCOMER) && shows(run.text(Res.string.family_detail_manage_apply_passed_by)) && !shows(pass))
    }

    @Test
    fun upgradingAsksBeforeSpendingCoins() {
        // 升级家族 opens the confirm: cancelled, nothing is sent; confirmed, v1/family/upgrade goes once and the success dialog shows.
        val data = DataFolder(folder.newFolder("data"))
        openMyFamily(data, ""","need_upgrade": true, "upgrade_coin": 500""")
        // The label is built from upgrade_coin 500 inside full-width parentheses, and it is
        // matched as the whole text.
        run.node(hasText("升级家族（500）")).performClick()
        run.settleUntil(3000) { shows(text(Res.string.common_cancel)) }
        run.node(hasText(run.text(Res.string.common_cancel))).performClick()
        // A second of settling gives a wrongly sent upgrade time to reach the backend before none
        // is asserted.
        run.settle(1000)
        assertTrue(run.backend.received.none { it.path == "v1/family/upgrade" })

        run.node(hasText("升级家族（500）")).performClick()
        run.settleUntil(3000) { shows("确认") }
        run.node(hasText("确认")).performClick()
        run.settleUntil(5000) { shows("我知道了") }
        // Exactly one upgrade: the cancelled first attempt sent nothing, and the confirm sent one
        // request.
        assertEquals(1, run.backend.received.count { it.path == "v1/family/upgrade" })
        assertTrue(run.printScreen(), shows("我知道了"))
    }

    @Test
    fun aReachedChestNotYetClaimedReadsClaimable() {
        // week_activity 120 reaches the 100 chest, which the server has not marked claimed.
        val data = DataFolder(folder.newFolder("data"))
        // 120 is at least the chest's target of 100 and claimed is false, so the chest should read
        // 可领取 rather than 已领取.
        openMyFamily(data, ""","week_activity": 120, "week_chests": [{"target": 100, "reward_name": "J56 Box", "claimed": false}]""")
        run.settleUntil(3000) { shows("可领取") }
        assertTrue(run.printScreen(), shows("可领取") && !shows("已领取"))
    }

    @Test
    fun withoutAFamilyTheSquareListsFamiliesAndAppliesToOne() {
        // The square lists v1/family/list; its apply button, confirmed, posts v1/family/apply; a reply that is not a direct join leaves the row "applied".
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/mine", "{}")
            .answer("v1/family/list", """{"items": [{"id": "f1", "name": "$FAMILY", "join_need_confirm": true}], "page_more": false}""")
            .answer("v1/family/apply", """{"family_id": "f1", "direct_joined": false}""")
        // An empty object for v1/family/mine means no family, so the entry leads to the square.
        tapMyFamily(data)
        run.settleUntil { topScreen is FamilySquarePage && nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is FamilySquarePage && run.nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty())
        val apply = run.text(Res.string.family_detail_apply)
        // The apply text can match more than one node; the last one is tapped.
        run.nodes(hasText(apply)).onLast().performClick()
        run.settleUntil(3000) { nodes(hasText("确认")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("确认")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/family/apply" } }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/family/apply" }.rawBody.orEmpty()).jsonObject
        assertEquals("f1", body["family_id"]?.jsonPrimitive?.content)
        // direct_joined false keeps the row in the applied state instead of opening the family.
        run.settleUntil(3000) { nodes(hasText(text(Res.string.family_join_applied))).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.family_join_applied))).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theSquaresFindSearchesByKeyword() {
        // The square's find action opens FamilySearchPage; typing (debounced) asks v1/family/list with the keyword.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/mine", "{}")
            .answer("v1/family/list", """{"items": [{"id": "f2", "name": "$FAMILY"}], "page_more": false}""")
        tapMyFamily(data)
        run.settleUntil { topScreen is FamilySquarePage && nodes(hasText(text(Res.string.family_square_find))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.family_square_find))).performClick()
        run.settleUntil { topScreen is FamilySearchPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

        // The input is debounced, so no request is expected at once; the settle below waits for
        // the keyword to reach the backend.
        run.node(hasSetTextAction()).performTextInput("Star")
        run.settleUntil { backend.received.any { it.path == "v1/family/list" && it.query["keyword"] == "Star" } &&
            nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty() }

        // On failure, the message lists every path with its query so a missing or misspelled
        // keyword is visible.
        assertTrue(run.backend.received.map { it.path to it.query }.toString(),
            run.backend.received.any { it.path == "v1/family/list" && it.query["keyword"] == "Star" })
        assertTrue(run.printScreen(), run.nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun withAFamilyTheEntryOpensIt() {
        // v1/family/mine with a family skips the square for the family's own page.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/mine", """{"family": {"id": "f7", "name": "$FAMILY"}}""")
            .answer("v1/family/detail", """{"family": {"id": "f7", "name": "$FAMILY", "level": 1}, "my_role": 1}""")
        tapMyFamily(data)
        run.settleUntil { topScreen is FamilyDetailPage && nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue("top screen: ${run.topScreen}", run.topScreen is FamilyDetailPage)
        // The detail is asked for the id that v1/family/mine returned, passed as a query
        // parameter.
        assertEquals("f7", run.backend.received.first { it.path == "v1/family/detail" }.query["family_id"])
        assertTrue(run.printScreen(), run.nodes(hasText(FAMILY)).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun theChiefRenamesTheFamily() {
        // my_role 3 (chief) gets the 管理 tab's rename row: FamilyEditNamePage posts v1/family/update_basic with the new name.
        openRenameAsChief()
        // Replacement rather than input, since the field starts with the current name and typing
        // would append to it.
        run.node(hasSetTextAction()).performTextReplacement("J56 Nebula")
        // The last OK node is the edit page's own button, in case another OK is still in the tree.
        run.nodes(hasText(run.text(Res.string.common_ok))).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/family/update_basic" } }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/family/update_basic" }.rawBody.orEmpty()).jsonObject
        assertEquals("f7", body["family_id"]?.jsonPrimitive?.content)
        assertEquals("J56 Nebula", body["name"]?.jsonPrimitive?.content)
    }

    @Test
    fun aQuickSecondTapRenamesOnce() {
        openRenameAsChief()
        run.node(hasSetTextAction()).performTextReplacement("J56 Nebula")
        val ok = run.nodes(hasText(run.text(Res.string.common_ok))).onLast()
        // Two taps with no settle between them model a quick double tap.
        ok.performClick()
        ok.performClick()
        // The extra second after the first request lets a duplicate arrive if one were sent, so
        // the count of 1 means something.
        run.settleUntil(5000) { backend.received.any { it.path == "v1/family/update_basic" } }.settle(1000)

        assertEquals(1, run.backend.received.count { it.path == "v1/family/update_basic" })
    }

    /** My own join request, pushed while still pending (notice 131, status 1), reads on the messages tab as submitted, not as agreed. */
    @Test
    fun myPendingJoinRequestReadsAsSubmitted() {
        val data = DataFolder(folder.newFolder("data"))
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        // Status 1 is the pending state; the apply time is the current clock, so the notice reads
        // as new.
        run.pushNotice(9131uL, 131, """{"apply_id": "ap9", "family_id": "f7", "family_name": "$FAMILY", "status": 1,
            "applier": {"id": "a1", "name": "Tester", "unique_id": "${IMember.makeUniqueId("m1", "a1")}"}, "apply_time": ${System.currentTimeMillis()}}""")
        // The messages tab is reached through its 消息 label from the home page.
        run.node(hasText("消息")).performClick()
        // Substring match, because the row's text holds the phrase inside a longer sentence.
        run.settleUntil(6000) { nodes(hasText("入族申请", substring = true)).fetchSemanticsNodes().isNotEmpty() }

        val row = run.rowTexts("入族申请")
        // The row must read as submitted, and none of its texts may carry the agreed wording.
        assertTrue("row: $row\n${run.printScreen()}", "已提交入族申请" in row && row.none { "同意了你的入族申请" in it })
    }

    /** Signs in as family f7's chief (my_role 3); the 管理 tab's rename row opens FamilyEditNamePage. */
    private fun openRenameAsChief() {
        // TemporaryFolder.newFolder throws if "data" already exists, so this helper can be used
        // only once per test and in no test that has made its own folder.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/family/mine", """{"family": {"id": "f7", "name": "$FAMILY"}}""")
            .answer("v1/family/detail", """{"family": {"id": "f7", "name": "$FAMILY", "level": 1}, "my_role": 3}""")
        tapMyFamily(data)
        // The 管理 tab appears only after the detail reply gives my_role 3, so the wait is on its
        // text.
        run.settleUntil { topScreen is FamilyDetailPage && nodes(hasText("管理")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("管理")).performClick()
        run.settleUntil(3000) { nodes(hasText("修改家族名称")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("修改家族名称")).performClick()
        // The edit field's set-text action is the sign that the rename page is ready for input.
        run.settleUntil { topScreen is FamilyEditNamePage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The J56 prefix keeps these names from matching any other text the app shows.
     */
    private companion object {
        const val FAMILY = "J56 Stargazers"
        const val PAL = "J56 Pal"
        const val MEMBER = "J56 Mover"
        const val NEWCOMER = "J56 Newcomer"
    }
}
