package jobs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.AppRun
import business.home.HomePage
import business.qrcode.QRCodeScanPage
import business.qrcode.QRCodeScanPageModel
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
 * J07 Scan a QR code to sign in another device: on the Me tab (debug mode) the toolbar's scan icon
 * opens QRCodeScanPage; a scanned code asks to confirm; 确认 sends the code to
 * v1/account_auth/set_token_with_auth_code, toasts success and leaves the page. The camera can't
 * run here: the scanner stand-in never scans, so the test hands the code to the page's model as
 * its onScanned does.
 */
@RunWith(RobolectricTestRunner::class)
class J07QRCodeLoginTest {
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
    fun confirmsAScannedCodeWithTheBackend() {
        openScan().parse(CODE)
        run.settle(500)
        run.node(hasText("确认")).performClick()
        run.settleUntil(5000) { topScreen is HomePage }

        val auth = run.backend.received.single { it.path == "v1/account_auth/set_token_with_auth_code" }
        assertEquals(CODE, auth.body["auth_code"])
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast())
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
    }

    @Test
    fun cancelledScanSendsNothingAndScansAgain() {
        val model = openScan()
        model.parse(CODE)
        run.settle(500)
        run.node(hasText("取消")).performClick()
        run.settle(500)

        assertTrue(run.backend.received.none { it.path == "v1/account_auth/set_token_with_auth_code" })
        assertTrue("top screen: ${run.topScreen}", run.topScreen is QRCodeScanPage)
        model.parse(CODE) // a new scan asks again
        run.settle(500)
        run.node(hasText("使用当前app的登录信息登录pc端？")).assertExists()
    }

    /** Signs in, taps 我的 and its toolbar's scan icon, until QRCodeScanPage shows; returns the page's model. */
    private fun openScan(): QRCodeScanPageModel {
        run = AppRun(folder.newFolder("data"), compose).begin().agreedPrivacy().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        run.node(hasText("我的")).performClick()
        run.settle(1500)
        run.toolbarMoreButton(atStart = true).performClick()
        run.settleUntil(5000) { topScreen is QRCodeScanPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is QRCodeScanPage)
        return ViewModelProvider(run.top as ViewModelStoreOwner)[QRCodeScanPageModel::class.java]
    }

    private companion object {
        const val CODE = "j07-auth-code"
    }
}
