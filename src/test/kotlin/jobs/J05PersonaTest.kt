/*
 * Drives the persona flows end to end under Robolectric. Each test first fills a DataFolder with
 * canned backend answers, then builds an AppRun on that folder and signs in. It walks the screens
 * with fixed settle pauses or settleUntil waits, and finally checks the requests recorded in
 * backend.received and the screen on top. The run field is shared by the tests and by
 * leftDrawerRow, and stop() only shuts it down once a test has assigned it.
 */
package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.account_manager_cancel
import and.composeapp.generated.resources.account_manager_cancel_confirm
import and.composeapp.generated.resources.account_manager_cancel_wrong_account
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.home_del_account_catch_valid_code
import and.composeapp.generated.resources.home_del_account_continue
import and.composeapp.generated.resources.home_set_account_manager
import and.composeapp.generated.resources.login_regist_next_step
import and.composeapp.generated.resources.me_rightdrawer_create_identity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.account.CreateAccountPage
import business.account.DeleteAccountPage
import business.account.ManageAccountPage
import business.home.HomePage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * J05 Personas: signed in as a VIP (over the free persona count), open the home's left drawer by a
 * tap on the account avatar, tap "create identity"; on CreateAccountPage give a name and a free
 * avatar, done; the backend gets v1/member/create then v1/member/switch to the new member, and back
 * on HomePage the drawer loads the new member's profile. ManageAccountPage (设置 → account manager)
 * deletes another persona through DeleteAccountPage with an SMS code, never the signed-in one.
 */
@RunWith(RobolectricTestRunner::class)
class J05PersonaTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A fresh folder per test, so the "data" folder and its answers never leak from one test into
     * the next.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Assigned inside each test, only after its answers are in place; the isInitialized check in
     * stop() keeps a test that fails before launch from also failing in teardown.
     */
    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun createsAPersonaAndSwitchesToIt() {
        // The answers go into the folder before AppRun is built from data.dir. v1/member/create
        // answers with id a9, the id that the switch and profile checks below expect.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/member/all", """{"items": [{"id": "a1", "name": "Tester"}]}""")
            .answer("v1/prop/list_free_avatars", """{"items": [{"id": "av1", "cover": "https://example.invalid/av1.png"}]}""")
            .answer("v1/member/create", """{"id": "a9", "name": "$NAME"}""")
        // settleUntil waits up to 10000 ms and returns the run, so this chain both assigns run and
        // waits; the assertion after it reports the screen if the wait ended without HomePage.
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(VIP_SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        // the account avatar at the top left (the first image) toggles the left drawer on the party tab
        run.nodes(hasContentDescription("load_netImage"))[0].performClick()
        // The fixed pause lets the drawer finish opening, since leftDrawerRow picks rows by where
        // they are laid out.
        run.settle(1500)
        // Found through leftDrawerRow rather than by text alone, so only a row lying in the left
        // part of the screen is tapped.
        leftDrawerRow(run.text(Res.string.me_rightdrawer_create_identity)).performClick()
        run.settleUntil(5000) { topScreen is CreateAccountPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is CreateAccountPage)

        run.node(hasSetTextAction()).performTextInput(NAME)
        run.settle(200)
        run.node(hasText(run.text(Res.string.login_regist_next_step))).performClick()
        // More than one net image means the header's image plus at least one avatar served by
        // v1/prop/list_free_avatars is showing.
        run.settleUntil(5000) { nodes(hasContentDescription("load_netImage")).fetchSemanticsNodes().size > 1 }
        run.nodes(hasContentDescription("load_netImage")).onLast().performClick() // the header's image, then the grid's
        run.settle(300)
        run.node(hasText(run.text(Res.string.login_regist_next_step))).performClick()
        run.settle(500)
        // onLast, because the done text can match more than one node.
        run.nodes(hasText(run.text(Res.string.common_done))).onLast().performClick()
        // This waits for the profile request for a9, not for HomePage, so that the whole create,
        // switch and profile chain has run before the checks.
        run.settleUntil(8000) { backend.received.any { it.path == "v1/account/profile" && it.query["account_id"] == "a9" } }
        run.settle(500)

        // single throws on no match and on two matches, so a doubled create request also fails.
        val create = run.backend.received.single { it.path == "v1/member/create" }
        assertEquals(NAME, create.body["name"])
        assertEquals("av1", create.body["avatar_id"])
        // The switch must carry the id the create answer returned (a9), not anything typed.
        assertEquals("a9", run.backend.received.single { it.path == "v1/member/switch" }.body["member_id"])
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        // the drawer's result handler loads the new member's profile
        assertTrue(run.backend.received.any { it.path == "v1/account/profile" && it.query["account_id"] == "a9" })
    }

    @Test
    fun deletesAnotherPersonaButNotTheCurrentOne() {
        // Two personas are served: a1 first, the row treated below as the signed-in one, and a2
        // (OTHER), the one to delete.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/member/all", """{"items": [{"id": "a1", "name": "Tester"}, {"id": "a2", "name": "$OTHER"}]}""")
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        run.openSettings()
        run.nodes(hasText(run.text(Res.string.home_set_account_manager))).onFirst().performClick()
        // This waits for OTHER's row too, so both cancel buttons indexed below exist.
        run.settleUntil(5000) { topScreen is ManageAccountPage && nodes(hasText(OTHER)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ManageAccountPage)

        // the signed-in persona's row (first) refuses
        run.nodes(hasText(run.text(Res.string.account_manager_cancel)))[0].performClick()
        run.settle(500)
        // ShadowToast keeps the latest toast. The refusal is shown by its text and by the page not
        // changing.
        assertEquals(run.text(Res.string.account_manager_cancel_wrong_account), ShadowToast.getTextOfLatestToast())
        assertTrue(run.topScreen is ManageAccountPage)

        // Index 1 is the second served persona; the cancel body's member_id a2 below confirms the
        // choice.
        run.nodes(hasText(run.text(Res.string.account_manager_cancel)))[1].performClick()
        run.settleUntil(5000) { topScreen is DeleteAccountPage }
        // the page's buttons are clickable texts; the title reads as the first one does
        run.node(hasText(run.text(Res.string.home_del_account_continue)) and hasClickAction()).performClick()
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.account_manager_cancel_confirm)) and hasClickAction()).onLast().performClick()
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.home_del_account_catch_valid_code)) and hasClickAction()).onLast().performClick()
        // The code field is only filled after v2/account/send_phone_code is recorded, in the order
        // a user would follow.
        run.settleUntil(5000) { backend.received.any { it.path == "v2/account/send_phone_code" } }
        // The typed code must come back verbatim as phone_code in v1/member/cancel.
        run.node(hasSetTextAction()).performTextInput("2468")
        run.settle(300)
        run.nodes(hasText(run.text(Res.string.account_manager_cancel_confirm)) and hasClickAction()).onLast().performClick()
        run.settleUntil(5000) { topScreen is ManageAccountPage }

        // singleOrNull also gives null when two cancels were sent, so a duplicate fails too, with
        // the list of paths.
        val cancel = run.backend.received.singleOrNull { it.path == "v1/member/cancel" }
            ?: throw AssertionError("no cancel in ${run.backend.received.map { it.path }}\n${run.printScreen()}")
        assertEquals("a2", cancel.body["member_id"])
        assertEquals("2468", cancel.body["phone_code"])
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ManageAccountPage)
    }

    /** The last clickable row of the open left drawer (x within the screen's left part) that shows [text]. */
    private fun leftDrawerRow(text: String): SemanticsNodeInteraction {
        val rows = run.nodes(hasClickAction() and hasAnyChild(hasText(text)))
        // withIndex comes before the filter so that the index found still points into rows. Each
        // node must lie within the first 300 dp, converted to pixels by the node's density: at
        // density 2.0, right must be at most 600. Of the nodes left, the lowest on screen (largest
        // top) wins.
        val index = rows.fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInRoot.left >= 0f && it.value.boundsInRoot.right <= 300 * it.value.layoutInfo.density.density }
            .maxByOrNull { it.value.boundsInRoot.top }?.index
            ?: throw AssertionError("no left-drawer row showing $text\n${run.printScreen()}")
        return rows[index]
    }

    private companion object {
        const val NAME = "Alter"
        /**
         * A text no other node shows, so hasText(OTHER) matches only this persona's row.
         */
        const val OTHER = "J05 other persona"

        /**
         * The account already has a name, so launch ends on HomePage. vip_type 1 is the VIP status
         * the create test relies on.
         */
        const val VIP_SIGNED_IN = """
        {
          "master": {"id": "m1", "phone": "13800138000", "phone_area_code": "+86"},
          "account": {"id": "a1", "name": "Tester", "gender": 1, "vip_type": 1},
          "token": "token-a1",
          "im_token": "a1"
        }
        """
    }
}
