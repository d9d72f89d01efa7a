/*
 * Drives the signed-in host's party-centre screens under Robolectric, one flow per test: host
 * stats, auto reply, greetings, data pages, the director's manage page, growth rules and anchor
 * settings. Each test registers canned backend answers in a fresh DataFolder, builds an AppRun
 * over it, signs in, launches and waits for HomePage before navigating. Assertions then read the
 * requests recorded in backend.received (path, query, body) and look for semantics nodes on
 * screen. The shared run field is assigned inside each test and stopped after it, and settleUntil
 * evaluates its condition against that run.
 */
package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.automatic_reply
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.me_rightdrawer_anchor_set
import and.composeapp.generated.resources.say_hi
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.activity.ComponentActivity
import app.AppRun
import app.DataFolder
import business.account.model.singleton.AccountManager
import business.common.parseMediator
import business.home.HomePage
import business.me.AnchorSettingPage
import business.me.AutoReplyPage
import business.me.InviteStreamerPage
import business.me.party.MyVoiceRoomManagePage
import business.me.party.MyVoiceRoomUserPage
import business.me.party.PartyCenterPage
import business.me.party.SayHiListPage
import business.message.conversation.member.MemberIMPage
import business.message.room.voice.PartyHostGrowthRulePage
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
 * J31 Host work: the party centre (the drawer's 派对中心 item: DrawerContainer navigates to
 * PartyCenterPage(own id)) asks v1/anchor/get_anchor_stat for today's data of the signed-in
 * account and the diamond-sender ranks, and shows them.
 */
@RunWith(RobolectricTestRunner::class)
class J31HostWorkTest {
    /**
     * An empty compose rule launches no activity itself; AppRun starts the app and the rule is
     * only used to find and act on nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A fresh temporary folder per test keeps canned answers and stored data from leaking between
     * tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        // The guard keeps a test that failed before assigning run from throwing a second, masking
        // error here.
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun partyCentreShowsTodaysHostData() {
        // The stat answer carries 4321 diamonds and 17 gift senders; the rank answer's single item
        // a5 resolves through accounts_map to SENDER's name.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/anchor/get_anchor_stat", """{"get_diamond": 4321, "send_gift_users_num": 17}""")
            .answer("v1/rank/anchor/list_diamond_sender_ranks", """{"items": [{"id": "a5", "score": 99}], "accounts_map": {"a5": {"id": "a5", "name": "$SENDER"}}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openPartyCentre()
        // Waiting on the rank request as well as the page means both loads have started; the extra
        // second lets their responses render.
        run.settleUntil { topScreen is PartyCenterPage && backend.received.any { it.path == "v1/rank/anchor/list_diamond_sender_ranks" } }
        run.settle(1000)

        // single fails if the stat was requested zero times or more than once.
        val stat = run.backend.received.single { it.path == "v1/anchor/get_anchor_stat" }
        assertEquals("a1", stat.query["account_id"])
        // Query values are compared as strings, so today's period is expected as "0".
        assertEquals("0", stat.query["time_type"])
        // printScreen is the failure message, so a missing value dumps the current node tree.
        assertTrue(run.printScreen(), run.nodes(hasText("4321")).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText("17")).assertExists()
        run.node(hasText(SENDER)).assertExists()
    }

    /** The centre's 自动回复 item: switch it on, type the reply, 保存 → v1/account/update_auto_reply; the page opened again shows it. */
    @Test
    fun autoReplyIsSaved() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openPartyCentre()
        run.settleUntil { topScreen is PartyCenterPage }
        run.settle(500)
        // onLast picks the last match when the label occurs more than once, and the scroll brings
        // an off-screen item into view before the click.
        run.nodes(hasText(run.text(Res.string.automatic_reply))).onLast().performScrollTo().performClick()
        run.settleUntil(5000) { topScreen is AutoReplyPage }
        run.settle(300)

        // The 开启 row's switch (a clickable box beside its title).
        run.node(hasClickAction() and hasAnySibling(hasText("开启"))).performClick()
        // The reply box is found as the node with a set-text action, on the page just after the
        // switch was turned on.
        run.node(hasSetTextAction()).performTextInput(REPLY)
        run.node(hasText("保存")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/account/update_auto_reply" } }
        run.settle(300)

        val save = run.backend.received.single { it.path == "v1/account/update_auto_reply" }
        // The body value is compared as the string "true", not a boolean.
        assertEquals(save.toString(), "true", save.body["auto_reply"])
        assertEquals(save.toString(), REPLY, save.body["auto_reply_content"])
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // Back goes through the activity's OnBackPressedDispatcher, and the wait also requires the
        // item to be shown again before it is clicked.
        run.settleUntil(5000) { topScreen is PartyCenterPage && nodes(hasText(text(Res.string.automatic_reply))).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(run.text(Res.string.automatic_reply))).onLast().performScrollTo().performClick()
        // Reopening the page and finding REPLY checks that the saved text comes back, not only
        // that the request went out.
        run.settleUntil(5000) { topScreen is AutoReplyPage && nodes(hasText(REPLY)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(REPLY)).fetchSemanticsNodes().isNotEmpty())
    }

    /** The centre's 打招呼 list (v1/anchor/list_members_for_say_hi): a greeting goes out (v1/anchor/say_hi) and, without auto reply, the chat opens. */
    @Test
    fun sayHiGreetsAUserAndOpensTheChat() {
        // One account a9 is offered for greeting, and say_hi answers with a bare true.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/anchor/list_members_for_say_hi", """{"accounts": [{"id": "a9", "name": "$NEWCOMER"}]}""")
            .answer("v1/anchor/say_hi", "true")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openPartyCentre()
        run.settleUntil { topScreen is PartyCenterPage }
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.say_hi))).onLast().performScrollTo().performClick()
        run.settleUntil(5000) { topScreen is SayHiListPage && nodes(hasText(NEWCOMER)).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasText("打招呼")).performClick()
        // The longer wait covers the greeting request and the navigation to the chat.
        run.settleUntil(8000) { topScreen is MemberIMPage }

        // target_id must be the listed account's id, a9.
        assertEquals("a9", run.backend.received.single { it.path == "v1/anchor/say_hi" }.body["target_id"])
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MemberIMPage)
    }

    /** The data header's info icon (the clickable beside "…数据") explains the host data; 全部数据 lists my users (MyVoiceRoomUserPage). */
    @Test
    fun partyCentreExplainsItsDataAndListsMyUsers() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openPartyCentre()
        // No canned answers are registered here; the test relies only on the page's own texts and
        // navigation.
        run.settleUntil { topScreen is PartyCenterPage && nodes(hasText("全部数据")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("全部数据")).performScrollTo().performClick()
        run.settleUntil(5000) { topScreen is MyVoiceRoomUserPage && nodes(hasText("历史对你送礼排名前200的用户")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("历史对你送礼排名前200的用户")).fetchSemanticsNodes().isNotEmpty())

        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settleUntil(5000) { topScreen is PartyCenterPage && nodes(hasText("全部数据")).fetchSemanticsNodes().isNotEmpty() }
        // Index 0 takes the first clickable whose sibling text contains 数据, which the test treats
        // as the header's info icon.
        run.nodes(hasClickAction() and hasAnySibling(hasText("数据", substring = true)))[0].performClick()
        run.settleUntil(5000) { nodes(hasText("主播身份数据说明")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("主播身份数据说明")).fetchSemanticsNodes().isNotEmpty())
    }

    /** A director (v1/account/profile, read by the Me tab) toggles to 厅主: 我的管理's 全部数据 → MyVoiceRoomManagePage, whose 邀请主播 opens InviteStreamerPage. */
    @Test
    fun directorInvitesStreamersFromTheManagePage() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/account/profile", """{"account": {"id": "a1", "name": "Tester"}, "is_director": true}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        // Opening the Me tab makes the app read v1/account/profile, whose is_director flag this
        // test sets.
        run.node(hasText("我的")).performClick()
        // Waiting until the flag is loaded into AccountManager means the centre opens already
        // knowing the account is a director.
        run.settleUntil { AccountManager.profile.is_director }
        run.openPartyCentre()
        run.settleUntil { topScreen is PartyCenterPage && nodes(hasText("主播")).fetchSemanticsNodes().isNotEmpty() }
        // the title bar's 主播/厅主 toggle (the first of the texts that read 主播)
        run.nodes(hasText("主播"))[0].performClick()
        // 我的管理 appearing shows the toggle switched the page to its 厅主 view.
        run.settleUntil(5000) { nodes(hasText("我的管理")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("全部数据")).performScrollTo().performClick()
        run.settleUntil(5000) { topScreen is MyVoiceRoomManagePage }
        run.node(hasText("邀请主播")).performClick()
        run.settleUntil(5000) { topScreen is InviteStreamerPage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is InviteStreamerPage)
    }

    /** The host growth sheet (deep link "partyHostGrowth"): its 规则 opens PartyHostGrowthRulePage, the room level's rules. */
    @Test
    fun hostGrowthRulesExplainTheRoomLevel() {
        // my_rooms serves one room, r1, for the growth sheet to use.
        val data = DataFolder(folder.newFolder("data")).answer("v1/chat_room/my_rooms", """{"items": [{"id": "r1"}]}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        // The deep link carries no room id and is parsed directly rather than tapped on screen.
        parseMediator("and://partyHostGrowth") // one's own growth: the room comes from v1/chat_room/my_rooms
        run.settleUntil(5000) { nodes(hasText("规则")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("规则")).performClick()
        run.settleUntil(5000) { topScreen is PartyHostGrowthRulePage }
        // The rules page's first heading proves the rule text itself rendered.
        run.node(hasText("一、什么是派对房等级？")).assertExists()
    }

    /** An anchor (v1/account/profile's is_anchor) saves the drawer's anchor settings unchanged: v1/anchor/update keeps the price v1/anchor/detail served. */
    @Test
    fun anchorSettingsKeepTheStoredPrice() {
        // The stored anchor setting has price 150 and 30 minutes; status is 1.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/account/profile", """{"account": {"id": "a1", "name": "Tester"}, "is_anchor": true}""")
            .answer("v1/anchor/detail", """{"anchor": {"id": "a1", "chat_setting": {"price": 150, "duration_min": 30}, "status": 1}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.node(hasText("我的")).performClick()
        // The drawer's anchor-settings entry is tapped only after the profile has marked the
        // account as an anchor.
        run.settleUntil { AccountManager.profile.isAnchor }
        run.openDrawer().tapShown(run.node(hasText(run.text(Res.string.me_rightdrawer_anchor_set))))
        run.settleUntil(5000) { topScreen is AnchorSettingPage && backend.received.any { it.path == "v1/anchor/detail" } }
        // The pause lets the detail response fill the form before saving.
        run.settle(500)

        // Nothing is edited, so the update should echo the stored values.
        run.node(hasText(run.text(Res.string.common_save))).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/anchor/update" } }
        // The raw JSON body is parsed directly; !! throws if the request had no body.
        val update = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/anchor/update" }.rawBody!!).jsonObject
        // The price is read from chat_setting as primitive content, so 150 is expected as "150".
        assertEquals(update.toString(), "150", update["chat_setting"]?.jsonObject?.get("price")?.jsonPrimitive?.content)
    }

    /**
     * Distinctive texts that the tests search for by exact match.
     */
    private companion object {
        const val NEWCOMER = "J31 newcomer"
        const val REPLY = "J31 busy hosting, back soon"
        const val SENDER = "J31 sender"
    }
}
