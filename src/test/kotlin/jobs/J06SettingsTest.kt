/*
 * Exercises the settings screens end to end under Robolectric. The private helpers build each
 * start state: openSettings signs in and reaches SettingPage; openBlockList serves a block list
 * and walks on to BlockListPage; openUpgradeDialog serves a newer pack and opens the upgrade
 * dialog from AboutAppPage. The tests then act on the screen. They check the requests in
 * backend.received, keys read back with readBoolean and readString, the latest toast, the started
 * activity and AccountManager's account. Every test gets its own temporary data folder and AppRun,
 * and stop() shuts the run down only if a helper assigned it.
 */
package jobs

import android.content.Intent
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_block_list_cancel_block
import and.composeapp.generated.resources.home_profile_privicy_set_black_list
import and.composeapp.generated.resources.home_profile_privicy_set_black_list_manage
import and.composeapp.generated.resources.home_set_account_and_privicy
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.home_real_name_verify_tip_content1
import and.composeapp.generated.resources.home_set_authed
import and.composeapp.generated.resources.home_set_juniors
import and.composeapp.generated.resources.home_set_logout
import and.composeapp.generated.resources.home_set_real_name_auth
import and.composeapp.generated.resources.home_teenager_pager_close_model
import and.composeapp.generated.resources.home_teenager_pager_invalid_pwd
import and.composeapp.generated.resources.home_teenager_pager_open_model
import and.composeapp.generated.resources.home_upgrade_dialog_go_market
import and.composeapp.generated.resources.me_about_version_upgradable
import and.composeapp.generated.resources.me_rightdrawer_about_app
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.BlockListPage
import business.home.HomePage
import business.account.model.singleton.AccountManager
import business.home.ProfileAndPrivacySettingPage
import business.home.RealNameVerifyPage
import business.home.SettingPage
import business.home.TeenagerModePage
import business.login.LoginPage
import business.me.AboutAppPage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import platform.util.readBoolean
import platform.util.readString

/**
 * J06 Settings: on the Me tab the toolbar's more button offers 设置 → SettingPage. Account and privacy
 * → block list shows the blocked account the backend lists; unblock sends
 * v1/account_black/delete_account_black and drops the row. Teenager mode turns on with a password
 * typed twice alike.
 */
@RunWith(RobolectricTestRunner::class)
class J06SettingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Set only by the helpers, and every test calls one of them first.
     */
    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun unblocksAnAccountFromTheBlockList() {
        // One blocked account, id b1, is served. openBlockList returns only once its name is
        // showing.
        openBlockList("""{"items": [{"account": {"id": "b1", "name": "$BLOCKED"}}]}""")
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is BlockListPage)
        run.node(hasText(BLOCKED)).assertExists()

        run.node(hasText(run.text(Res.string.home_block_list_cancel_block))).performClick()
        // The row vanishing is the wait condition, so the checks run after the unblock has gone
        // out and the list has redrawn.
        run.settleUntil(5000) { nodes(hasText(BLOCKED)).fetchSemanticsNodes().isEmpty() }

        val unblock = run.backend.received.single { it.path == "v1/account_black/delete_account_black" }
        // The body is parsed from the raw JSON, and it must name the served id b1, not the shown
        // name.
        assertEquals("b1", Json.parseToJsonElement(unblock.rawBody.orEmpty()).jsonObject["black_account_id"]?.jsonPrimitive?.content)
        assertTrue("still listed\n${run.printScreen()}", run.nodes(hasText(BLOCKED)).fetchSemanticsNodes().isEmpty())
    }

    /** A blocked account whose location names no known area: its info line leaves the area out, not "null·". */
    @Test
    fun blockListLeavesOutAnUnknownArea() {
        // The two location values match no known area, which forces the path where the area text
        // is missing.
        openBlockList("""{"items": [{"account": {"id": "b1", "name": "$BLOCKED", "location": ["J06x", "J06y"]}}]}""")
        assertTrue(run.printScreen(), run.nodes(hasText(BLOCKED)).fetchSemanticsNodes().isNotEmpty())
        // substring = true catches "null·" anywhere inside a longer info line, not only as a whole
        // text.
        assertTrue(run.printScreen(), run.nodes(hasText("null·", substring = true)).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun teenagerModeTurnsOnOnlyWithAConfirmedPassword() {
        // No answers are served here, so openSettings gets a bare folder.
        openSettings(folder.newFolder("data"))
        run.nodes(hasText(run.text(Res.string.home_set_juniors))).onFirst().performClick()
        run.settleUntil(5000) { topScreen is TeenagerModePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is TeenagerModePage)

        run.node(hasText(run.text(Res.string.home_teenager_pager_open_model))).performClick()
        run.settle(500)
        run.node(hasSetTextAction()).performTextInput("1234") // four digits move on to the confirm step
        run.settle(500)
        // The second field takes a password that differs from the first one.
        run.node(hasSetTextAction()).performTextInput("9999")
        run.settle(500)
        // a different confirmation is refused and leaves the mode off
        assertEquals(run.text(Res.string.home_teenager_pager_invalid_pwd), ShadowToast.getTextOfLatestToast())
        // readBoolean reads the persisted flag, which must still be false after the refusal.
        assertFalse(readBoolean("KV_TeenagerModel"))

        // Typing the matching password into the same field after the refusal turns the mode on,
        // with no need to start over.
        run.node(hasSetTextAction()).performTextInput("1234")
        run.settle(500)
        assertTrue(readBoolean("KV_TeenagerModel"))
        // The password is stored as typed, under its own key.
        assertEquals("1234", readString("KV_TeenagerModel_Password"))
        // With the mode on, the page offers to close it instead.
        run.node(hasText(run.text(Res.string.home_teenager_pager_close_model))).assertExists()
    }

    @Test
    fun realNameVerificationMarksTheSettingsRow() {
        openSettings(folder.newFolder("data"))
        run.nodes(hasText(run.text(Res.string.home_set_real_name_auth))).onFirst().performClick()
        run.settleUntil(5000) { topScreen is RealNameVerifyPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is RealNameVerifyPage)

        // Fields in layout order: index 0 takes the name, index 1 the ID number; the submit body
        // below checks both under real_name and id_card.
        run.nodes(hasSetTextAction())[0].performTextInput("张三")
        run.nodes(hasSetTextAction())[1].performTextInput("110101199001011234")
        // the agreement tick box beside its text (the first such clickable; the done button comes after)
        run.nodes(hasClickAction() and hasAnySibling(hasText(run.text(Res.string.home_real_name_verify_tip_content1)))).onFirst().performClick()
        run.settle(300)
        // onLast, since the done text may appear more than once.
        run.nodes(hasText(run.text(Res.string.common_done))).onLast().performClick()
        run.settleUntil(5000) { topScreen is SettingPage }

        val submit = run.backend.received.single { it.path == "v1/account_certificate/submit" }
        val body = Json.parseToJsonElement(submit.rawBody.orEmpty()).jsonObject
        assertEquals("张三", body["real_name"]?.jsonPrimitive?.content)
        assertEquals("110101199001011234", body["id_card"]?.jsonPrimitive?.content)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is SettingPage)
        // The in-memory account now carries verifyStatus 2. The settings row shows the authed
        // label, checked next.
        assertEquals(2, AccountManager.account.verifyStatus)
        run.node(hasText(run.text(Res.string.home_set_authed))).assertExists()
    }

    @Test
    fun aboutPageOffersANewerVersion() {
        openUpgradeDialog()
        // Opening the dialog stores the served pack's version string under
        // KV_CLICK_UPGRADE_VERSION.
        assertEquals("999999", readString("KV_CLICK_UPGRADE_VERSION"))
        // substring = true, because the served record text is shown inside a longer text.
        run.node(hasText(RECORD, substring = true)).assertExists()
    }

    @Test
    fun upgradeDialogOpensTheDownloadLink() {
        openUpgradeDialog()
        // the dialog's go-to-market action opens the pack's download link
        run.node(hasText(run.text(Res.string.home_upgrade_dialog_go_market))).performClick()
        // nextStartedActivity gives the next intent the app started, or null if it started none;
        // hence the safe calls below.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        // The view intent must carry exactly the download_url from the served pack.
        assertEquals(DOWNLOAD, started?.dataString)
    }

    @Test
    fun logoutTellsTheBackend() {
        openSettings(folder.newFolder("data"))
        // performScrollTo brings the logout row into view first, since it may lie below the
        // visible part of the settings list.
        run.node(hasText(run.text(Res.string.home_set_logout))).performScrollTo().performClick()
        run.settle(800)
        // OK on the confirm dialog is what sends the logout.
        run.node(hasText(run.text(Res.string.common_ok))).performClick()
        run.settleUntil(8000) { topScreen is LoginPage }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is LoginPage)
        // Only that a logout request went out is checked, not how many or with what body.
        assertTrue("requests: ${run.backend.received.map { it.path }}", run.backend.received.any { it.path == "v1/account/logout" })
    }

    /** Signed in, from HomePage: the Me tab's more button, then 设置 in its sheet. */
    private fun openSettings(data: java.io.File) {
        // The chain ends in AppRun's own openSettings, not this helper; run is assigned the
        // chain's result.
        run = AppRun(data, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }.openSettings()
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is SettingPage)
    }

    /** Signs in with the block list [accounts] served (v1/account_black/list_account_blacks) and opens it from 设置 → 账号与隐私. */
    private fun openBlockList(accounts: String) {
        // answer returns the folder itself, so its dir can be passed straight on.
        openSettings(DataFolder(folder.newFolder("data")).answer("v1/account_black/list_account_blacks", accounts).dir)
        run.nodes(hasText(run.text(Res.string.home_set_account_and_privicy))).onFirst().performClick()
        run.settleUntil(5000) { topScreen is ProfileAndPrivacySettingPage }
        // the block-list row: its title reads as other rows' do, but it alone has this subtitle under it
        run.node(
            hasClickAction() and hasAnyChild(hasText(run.text(Res.string.home_profile_privicy_set_black_list)))
                and hasAnyChild(hasText(run.text(Res.string.home_profile_privicy_set_black_list_manage)))
        ).performClick()
        // The wait needs both the page and the served account's row, so tests may assert on the
        // row at once.
        run.settleUntil(5000) { topScreen is BlockListPage && nodes(hasText(BLOCKED)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Signs in with a newer pack served; 我的 → the side drawer → about, whose "upgradable" row opens the upgrade dialog. */
    private fun openUpgradeDialog() {
        // The served pack's version, download_url and record are the values the two upgrade tests
        // check.
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/config/app_channel/last_pack",
            """{"pack": {"version": "999999", "version_name": "99.9.9", "download_url": "$DOWNLOAD", "record": "$RECORD"}}"""
        )
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        // 我的 → a swipe in from the right edge opens the side drawer (DrawerContainer: the Me tab unlocks it) → about
        run.openDrawer().tapShown(run.node(hasText(run.text(Res.string.me_rightdrawer_about_app))))
        // The upgradable row only appears once the served pack is read, so the wait covers both
        // the page and that row.
        run.settleUntil(5000) { topScreen is AboutAppPage && nodes(hasText(text(Res.string.me_about_version_upgradable))).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is AboutAppPage)
        run.node(hasText(run.text(Res.string.me_about_version_upgradable))).performClick()
        run.settle(1000)
    }

    private companion object {
        /**
         * Each text is unique, so hasText on it matches only the node built from the served data.
         */
        const val BLOCKED = "J06 blocked account"
        const val RECORD = "J06 what is new"
        const val DOWNLOAD = "https://example.invalid/app.apk"
    }
}
