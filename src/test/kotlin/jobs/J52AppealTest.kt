/*
 * Runs the user-appeal flow end to end under Robolectric: the app starts signed in on a fresh data
 * folder, opens settings, fills the appeal form and submits it. The backend's recorded request is
 * then parsed and checked field by field, and the latest toast and the top screen confirm success.
 * Each test gets its own compose host and data directory, and stop() shuts the AppRun down
 * afterwards.
 */
package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_set_user_appeal
import and.composeapp.generated.resources.report_appeal_prohibit_global
import and.composeapp.generated.resources.report_appeal_submit
import and.composeapp.generated.resources.report_appeal_submit_success
import and.composeapp.generated.resources.report_appeal_type_hint
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.home.SettingPage
import business.report.AppealAccountPage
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
import org.robolectric.shadows.ShadowToast

/**
 * J52 Appeal a ban: SettingPage (Me tab → more → 设置) → user appeal → AppealAccountPage; a phone,
 * the ban type "global" from the dropdown and a reason; submit sends v1/fengkong/account_appeal/create
 * (ban_type 6 for the first type), toasts success and returns to SettingPage.
 */
@RunWith(RobolectricTestRunner::class)
class J52AppealTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        // Guarded so that a failure before run is assigned is reported as itself, not as an
        // uninitialized-property error.
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun submitsAnAppeal() {
        val data = DataFolder(folder.newFolder("data"))
        // Waits up to 10 s for HomePage before opening settings, because a cold start must finish
        // first.
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }.openSettings()

        run.nodes(hasText(run.text(Res.string.home_set_user_appeal))).onFirst().performClick()
        run.settleUntil(5000) { topScreen is AppealAccountPage }
        // The message dumps the screen tree, so a failure shows where the flow stopped.
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is AppealAccountPage)

        // Index 0 relies on the phone field being the first text field; the reason is taken as the
        // last one below.
        run.nodes(hasSetTextAction())[0].performTextInput(PHONE)
        run.nodes(hasText(run.text(Res.string.report_appeal_type_hint))).onFirst().performClick()
        run.settle(800)
        // the first option of the dropdown's popup (titles on the page read the same)
        run.nodes(hasText(run.text(Res.string.report_appeal_prohibit_global)) and hasAnyAncestor(isPopup())).onFirst().performClick()
        run.settle(500)
        run.nodes(hasSetTextAction()).onLast().performTextInput(REASON)
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.report_appeal_submit))).onLast().performClick()

        // Waiting for SettingPage first means the submit has completed before the recorded
        // requests are inspected.
        run.settleUntil(5000) { topScreen is SettingPage }

        // singleOrNull fails both when no appeal was sent and when it was sent twice, listing
        // every received path.
        val appeal = run.backend.received.singleOrNull { it.path == "v1/fengkong/account_appeal/create" }
            ?: throw AssertionError("no appeal in ${run.backend.received.map { it.path }}\n${run.printScreen()}")
        val body = Json.parseToJsonElement(appeal.rawBody.orEmpty()).jsonObject
        assertEquals(PHONE, body["phone"]?.jsonPrimitive?.content)
        // jsonPrimitive.content yields "6" whether the body holds the number 6 or the string "6",
        // so either passes.
        assertEquals("6", body["ban_type"]?.jsonPrimitive?.content)
        assertEquals(REASON, body["reason"]?.jsonPrimitive?.content)
        assertEquals(run.text(Res.string.report_appeal_submit_success), ShadowToast.getTextOfLatestToast())
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is SettingPage)
    }

    private companion object {
        const val PHONE = "13700137000"
        const val REASON = "J52 I was banned by mistake"
    }
}
