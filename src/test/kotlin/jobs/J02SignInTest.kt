package jobs

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.AppRun
import business.home.HomePage
import business.login.LoginPage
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * J02 Sign in with an SMS code: on LoginPage type the phone and the code, tap the login button,
 * agree to the terms in the dialog it opens; the backend gets v1/account/login with both, and the
 * signed-in account reaches HomePage. It runs on the start command's data (start-data/), whose every
 * request of the signed-in start decodes (no 无法解析数据！ toast).
 */
@RunWith(RobolectricTestRunner::class)
class J02SignInTest {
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
    fun signsInWithAnSmsCode() {
        val data = folder.newFolder("data").also { File("start-data").copyRecursively(it) }
        run = AppRun(data, compose).begin().agreedPrivacy().launch().settleUntil { topScreen is LoginPage }.settle(500)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is LoginPage)

        run.signInWithCode("13800138000", "123456")
        run.settleUntil { backend.received.any { it.path == "v1/audit/account_auditor" } }.settle(2000)

        val login = run.backend.received.single { it.path == "v1/account/login" }
        val body = Json.parseToJsonElement(login.rawBody.orEmpty()).jsonObject
        assertEquals("13800138000", body["phone"]?.jsonPrimitive?.content)
        assertEquals("123456", body["phone_code"]?.jsonPrimitive?.content)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        assertFalse("toasted 无法解析数据！", ShadowToast.showedToast("无法解析数据！"))
    }
}
