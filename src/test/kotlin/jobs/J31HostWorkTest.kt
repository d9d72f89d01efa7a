package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.automatic_reply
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
import app.AppRun
import app.DataFolder
import business.account.model.singleton.AccountManager
import business.home.HomePage
import business.me.AutoReplyPage
import business.me.party.PartyCenterPage
import business.me.party.SayHiListPage
import business.message.conversation.member.MemberIMPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.navigate

/**
 * J31 Host work: the party centre (the drawer's 派对中心 item: DrawerContainer navigates to
 * PartyCenterPage(own id)) asks v1/anchor/get_anchor_stat for today's data of the signed-in
 * account and the diamond-sender ranks, and shows them.
 */
@RunWith(RobolectricTestRunner::class)
class J31HostWorkTest {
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
    fun partyCentreShowsTodaysHostData() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/anchor/get_anchor_stat", """{"get_diamond": 4321, "send_gift_users_num": 17}""")
            .answer("v1/rank/anchor/list_diamond_sender_ranks", """{"items": [{"id": "a5", "score": 99}], "accounts_map": {"a5": {"id": "a5", "name": "$SENDER"}}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        navigate(PartyCenterPage(AccountManager.accountId, null))
        run.settleUntil { topScreen is PartyCenterPage && backend.received.any { it.path == "v1/rank/anchor/list_diamond_sender_ranks" } }
        run.settle(1000)

        val stat = run.backend.received.single { it.path == "v1/anchor/get_anchor_stat" }
        assertEquals("a1", stat.query["account_id"])
        assertEquals("0", stat.query["time_type"])
        assertTrue(run.printScreen(), run.nodes(hasText("4321")).fetchSemanticsNodes().isNotEmpty())
        run.node(hasText("17")).assertExists()
        run.node(hasText(SENDER)).assertExists()
    }

    /** The centre's 自动回复 item: switch it on, type the reply, 保存 → v1/account/update_auto_reply, kept on the account. */
    @Test
    fun autoReplyIsSaved() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        navigate(PartyCenterPage(AccountManager.accountId, null))
        run.settleUntil { topScreen is PartyCenterPage }
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.automatic_reply))).onLast().performScrollTo().performClick()
        run.settleUntil(5000) { topScreen is AutoReplyPage }
        run.settle(300)

        // The 开启 row's switch (a clickable box beside its title).
        run.node(hasClickAction() and hasAnySibling(hasText("开启"))).performClick()
        run.node(hasSetTextAction()).performTextInput(REPLY)
        run.node(hasText("保存")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/account/update_auto_reply" } }
        run.settle(300)

        val save = run.backend.received.single { it.path == "v1/account/update_auto_reply" }
        assertEquals(save.toString(), "true", save.body["auto_reply"])
        assertEquals(save.toString(), REPLY, save.body["auto_reply_content"])
        assertEquals(REPLY, AccountManager.account.auto_reply_content)
    }

    /** The centre's 打招呼 list (v1/anchor/list_members_for_say_hi): a greeting goes out (v1/anchor/say_hi) and, without auto reply, the chat opens. */
    @Test
    fun sayHiGreetsAUserAndOpensTheChat() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/anchor/list_members_for_say_hi", """{"accounts": [{"id": "a9", "name": "$NEWCOMER"}]}""")
            .answer("v1/anchor/say_hi", "true")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        navigate(PartyCenterPage(AccountManager.accountId, null))
        run.settleUntil { topScreen is PartyCenterPage }
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.say_hi))).onLast().performScrollTo().performClick()
        run.settleUntil(5000) { topScreen is SayHiListPage && nodes(hasText(NEWCOMER)).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasText("打招呼")).performClick()
        run.settleUntil(8000) { topScreen is MemberIMPage }

        assertEquals("a9", run.backend.received.single { it.path == "v1/anchor/say_hi" }.body["target_id"])
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MemberIMPage)
    }

    private companion object {
        const val NEWCOMER = "J31 newcomer"
        const val REPLY = "J31 busy hosting, back soon"
        const val SENDER = "J31 sender"
    }
}
