package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.login_tip
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.community.PersonMainPage
import business.home.HomePage
import business.login.LoginPage
import business.me.ClientServicePage
import com.welbelio.and.MainActivity
import com.welbelio.and.RouteActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
        // The party tab's title row starts after the account avatar HomePage lays over its top left: 精选派对 beside it.
        val title = run.node(hasText("精选派对")).fetchSemanticsNode().boundsInRoot
        val avatar = run.nodes(hasContentDescription("load_netImage")).fetchSemanticsNodes().map { it.boundsInRoot }
            .single { it.left >= 0 && it.top < title.bottom }
        assertTrue("avatar $avatar, title $title", avatar.right < title.left)
    }

    /** A link given while signed out (PendingPushUrl keeps it) opens once sign-in is done. */
    @Test
    fun linkGivenSignedOutOpensAfterSignIn() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/account/login", SIGNED_IN)
        val link = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setData(Uri.parse("""welbelio-dm://dm/forward?param={"toPage":"personMain","params":{"account_id":"a2"}}"""))
        run = AppRun(data.dir, compose).begin().agreedPrivacy().launch(link).settleUntil { topScreen is LoginPage }.settle(500)
        run.signInWithCode("13800138000", "123456")
        run.settleUntil { topScreen is PersonMainPage }
        assertEquals("top screen: ${run.topScreen}", "a2", (run.topScreen as? PersonMainPage)?.accountId)
        // Signing in cleared the task (CLEAR_TASK): beneath the linked page only the home page is left.
        assertEquals(listOf(MainActivity::class.java, RouteActivity::class.java), run.activities.map { it.javaClass })
    }

    /** A link whose params is JSON null still opens its page. */
    @Test
    fun linkWithNullParamsOpensItsPage() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        parseMediator("""welbelio-dm://dm/forward?param={"toPage":"clientService","params":null}""")
        run.settleUntil { topScreen is ClientServicePage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is ClientServicePage)
    }
}
