package jobs

import business.home.verifySuccess
import android.Manifest
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.CreateAgencyPage
import business.home.RealNameVerifyPage
import business.me.PreCreateAgencyPage
import business.party.BeAnchorApplyPage
import business.party.RecordVideoPage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import platform.navigate

/**
 * J32 Become an anchor or agency. The anchor application needs a face capture from the camera
 * (RecordVideoPage → the system camera, not here) and an upload; the agency application needs
 * uploaded revenue screenshots. So: the anchor form's face box opens the capture page, and the
 * agency form opens from the guild centre (an unverified account is sent to real-name verification first)
 * and refuses an empty application.
 */
@RunWith(RobolectricTestRunner::class)
class J32AnchorAgencyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun start() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
    }

    /** As InviteBeAnchorDialog opens it; the camera permission is granted, as a user would. */
    @Test
    fun anchorFormOpensTheFaceCapture() {
        start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // A device's public Pictures folder lies under its external storage (the FileProvider's external-path root).
        val sdcard = folder.newFolder("sdcard").toPath()
        ShadowEnvironment.setExternalStorageDirectory(sdcard)
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard)
        navigate(BeAnchorApplyPage())
        run.settleUntil { topScreen is BeAnchorApplyPage }
        run.node(hasText("编号：0")).assertExists()

        run.node(hasText("扫脸截屏")).performClick()
        run.settleUntil(5000) { topScreen is RecordVideoPage }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is RecordVideoPage)
        run.node(hasText("未检测到人脸")).assertExists()
    }

    /** The real-name gate: for an unverified account (PreCreateAgencyPage(false)) the button leads to RealNameVerifyPage. */
    @Test
    fun unverifiedAccountIsSentToRealNameVerification() {
        start()
        verifySuccess = false // as in a fresh process: an earlier test in this JVM may have verified
        navigate(PreCreateAgencyPage(false))
        run.settleUntil { topScreen is PreCreateAgencyPage }
        run.node(hasText("已准备好，申请入驻")).performClick()
        run.settleUntil(5000) { topScreen !is PreCreateAgencyPage }

        assertTrue("top screen: ${run.topScreen}", run.topScreen is RealNameVerifyPage)
    }

    /** As the drawer's guild item opens it for a verified account (PreCreateAgencyPage(true)). */
    @Test
    fun agencyFormRefusesAnEmptyApplication() {
        start()
        navigate(PreCreateAgencyPage(true))
        run.settleUntil { topScreen is PreCreateAgencyPage }
        run.node(hasText("已准备好，申请入驻")).performClick()
        run.settleUntil(5000) { topScreen is CreateAgencyPage }
        val before = run.backend.received.size

        run.node(hasText("提交")).performClick()
        run.settle(500)

        // Other background requests may toast too: look for this one among the toasts shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("公会名称不能为空"))
        assertTrue(run.backend.received.drop(before).none { it.method == "POST" })
    }
}
