/*
 * Drives the phone-binding page in a Robolectric app run whose backend answers from a temporary
 * data folder. Each test builds an AppRun on a fresh folder, starts it signed in from a canned
 * sign-in reply, and waits with settleUntil for the expected top screen. It then types into the
 * page's editable nodes by index, taps the bind button, and checks the recorded backend requests
 * and the screen it ends on. The body helper turns one recorded request's JSON body into string
 * values, and stop ends the run after each test.
 */
package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_profile_privacy_phone
import and.composeapp.generated.resources.home_set_account_and_privicy
import and.composeapp.generated.resources.login_bind_phone_button
import and.composeapp.generated.resources.login_get_valid_code
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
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
import business.home.ProfileAndPrivacySettingPage
import business.login.BindPhonePage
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
 * J03 Bind a phone: a session from a WeChat sign-in (master area code "wx") starts on BindPhonePage;
 * type the phone, get a code, type it and tap bind; the backend gets the code request and
 * v1/account/bind_phone, the session keeps the real phone, and the flow goes on to HomePage.
 */
@RunWith(RobolectricTestRunner::class)
class J03BindPhoneTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        // A test can throw before run is assigned, for example while building the folder or
        // launching; the check keeps stop from touching an unset lateinit.
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun bindsAPhoneAndGoesHome() {
        val data = DataFolder(folder.newFolder("data"))
        // WECHAT_SIGNED_IN has the placeholder area code "wx", which is why the app should start
        // on BindPhonePage rather than HomePage; launch gets up to 10000 ms to get there.
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(WECHAT_SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is BindPhonePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is BindPhonePage)

        // The test treats the first editable node as the phone field and the second as the code
        // field; a change in the page's field order would type into the wrong one.
        run.nodes(hasSetTextAction())[0].performTextInput(PHONE)
        run.node(hasText(run.text(Res.string.login_get_valid_code))).performClick()
        // Typing the code waits until the code request has actually reached the backend, so the
        // later assertion on it cannot race the tap.
        run.settleUntil(5000) { backend.received.any { it.path == "v2/account/send_phone_code" } }
        run.nodes(hasSetTextAction())[1].performTextInput("4321")
        run.settle(300)
        // More than one node carries the bind button's text; the last of them is the one tapped.
        run.nodes(hasText(run.text(Res.string.login_bind_phone_button))).onLast().performClick()
        run.settleUntil(8000) { topScreen is HomePage }

        val code = body("v2/account/send_phone_code")
        assertEquals(PHONE, code["phone"])
        val bind = body("v1/account/bind_phone")
        assertEquals(PHONE, bind["phone"])
        assertEquals("+86", bind["phone_area_code"])
        assertEquals("4321", bind["phone_code"])
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
    }

    @Test
    fun refusedBindShowsTheReasonAndStays() {
        // the backend refuses the code: its message shows, the page stays and the session still needs a phone
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/account/bind_phone.error", """{"code": 30001, "msg": "$REFUSAL"}""")
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(WECHAT_SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is BindPhonePage }
        run.nodes(hasSetTextAction())[0].performTextInput(PHONE)
        run.nodes(hasSetTextAction())[1].performTextInput("0000")
        run.settle(300)
        run.nodes(hasText(run.text(Res.string.login_bind_phone_button))).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/account/bind_phone" } }
        // The extra second lets the refusal toast show and any navigation finish before the page
        // and toast are checked.
        run.settle(1000)

        assertTrue("toasts: ${ShadowToast.getTextOfLatestToast()}", ShadowToast.showedToast(REFUSAL))
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is BindPhonePage)
        // the session still needs a phone: the app started again asks for it
        val page = run.top
        run.launch().settleUntil(10000) { top !== page && topScreen != null }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is BindPhonePage)
    }

    @Test
    fun bindingFromSettingsReturnsToSettings() {
        // fromSettings: the page pops back with its result instead of going on with the sign-in flow
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/account/social_bind_status", """{"phone": "", "need_bind_phone": true}""")
        run = AppRun(data.dir, compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        run.openSettings()
        run.nodes(hasText(run.text(Res.string.home_set_account_and_privicy))).onFirst().performClick()
        run.settleUntil(5000) { topScreen is ProfileAndPrivacySettingPage && backend.received.any { it.path == BIND_STATUS } }
        run.settle(500)
        // The phone row is found as the first clickable node with a child showing the phone label.
        run.nodes(hasClickAction() and hasAnyChild(hasText(run.text(Res.string.home_profile_privacy_phone)))).onFirst().performClick()
        run.settleUntil(5000) { topScreen is BindPhonePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is BindPhonePage)

        // The status is rewritten before binding, so the settings page's next status request sees
        // the bound phone.
        data.answer("v1/account/social_bind_status", """{"phone": "$PHONE", "phone_area_code": "+86", "need_bind_phone": false}""")
        run.nodes(hasSetTextAction())[0].performTextInput(PHONE)
        run.nodes(hasSetTextAction())[1].performTextInput("4321")
        run.settle(300)
        run.nodes(hasText(run.text(Res.string.login_bind_phone_button))).onLast().performClick()
        // PHONE 13900139000 shown masked keeps the first three and last four digits: 139, then
        // ****, then 9000.
        run.settleUntil(8000) { topScreen is ProfileAndPrivacySettingPage && nodes(hasText("139****9000")).fetchSemanticsNodes().isNotEmpty() }

        assertEquals(PHONE, body("v1/account/bind_phone")["phone"])
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is ProfileAndPrivacySettingPage)
        run.node(hasText("139****9000")).assertExists() // the page asked for the status again
    }

    /**
     * If there are no requests on path or more than one, it throws an AssertionError that lists
     * every received path. A value that is not a JSON primitive makes jsonPrimitive throw.
     */
    private fun body(path: String): Map<String, String?> {
        val request = run.backend.received.singleOrNull { it.path == path }
            ?: throw AssertionError("no single $path in ${run.backend.received.map { it.path }}")
        return Json.parseToJsonElement(request.rawBody.orEmpty()).jsonObject.mapValues { it.value.jsonPrimitive.content }
    }

    private companion object {
        const val PHONE = "13900139000"
        const val BIND_STATUS = "v1/account/social_bind_status"
        const val REFUSAL = "J03 the code is wrong"

        /** A WeChat sign-in's session: the master's area code is the social placeholder "wx". */
        const val WECHAT_SIGNED_IN = """
        {
          "master": {"id": "m1", "phone": "", "phone_area_code": "wx"},
          "account": {"id": "a1", "name": "Tester", "gender": 1},
          "token": "token-a1",
          "im_token": "a1"
        }
        """
    }
}
