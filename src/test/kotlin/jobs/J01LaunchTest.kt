package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_tip
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.AppRun
import business.home.HomePage
import business.login.LoginPage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J01 Launch: MainActivity's splash routes to LoginPage when no one is signed in, to HomePage when someone is. */
@RunWith(RobolectricTestRunner::class)
class J01LaunchTest {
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
    fun loggedOutGoesToLogin() {
        run = AppRun(folder.newFolder("data"), compose).begin().launch().settleUntil { topScreen is LoginPage }.settle(500)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is LoginPage)
        run.node(hasText(run.text(Res.string.login_tip))).assertExists()
        // Nobody agreed to the privacy terms yet: the login page asks, with its agree button.
        run.node(hasText("同意")).assertExists()
    }

    @Test
    fun signedInGoesToHome() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        run.node(hasText("社区")).assertExists()
    }
}
