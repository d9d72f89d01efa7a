package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.profit_with_draw
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.party.PartyCenterPage
import business.me.withdraw.VoiceProfitPage
import business.me.withdraw.WithDrawDetailPage
import business.me.withdraw.WithDrawRecordPage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J42 Earnings and withdrawal: the Me tab's right drawer opens the party centre, whose menu opens
 * VoiceProfitPage with the credits and diamonds of v1/account/account_credits; its detail action
 * lists the withdraw orders (v1/payment/list_with_draw_orders) and opens one's detail.
 */
@RunWith(RobolectricTestRunner::class)
class J42EarningsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun shows(text: String) = run.nodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Me tab → right drawer → party centre → its profit menu entry. */
    private fun openProfit(data: DataFolder) {
        data.answer("v1/account/account_credits", """{"credits": 1234, "free_diamond": 30, "charge_diamond": 20}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openPartyCentre()
        run.settleUntil { topScreen is PartyCenterPage && shows(run.text(Res.string.profit_with_draw)) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(run.text(Res.string.profit_with_draw)))
        run.node(hasText(run.text(Res.string.profit_with_draw))).performScrollTo().performClick()
        run.settleUntil { topScreen is VoiceProfitPage && shows("1234") }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is VoiceProfitPage)
    }

    @Test
    fun profitPageShowsCreditsAndDiamondsAndListsTheWithdrawOrders() {
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/payment/list_with_draw_orders",
            """{"items": [{"id": "w1", "wealth": 1234, "status": 1, "reason": "$REASON"}]}""",
        )
        openProfit(data)
        run.node(hasText("1234")).assertExists()
        // free plus charged diamonds
        run.node(hasText("50")).assertExists()

        // the title bar's detail action (the withdraw text below reads the same placeholder)
        run.toolbarMoreButton().performClick()
        run.settleUntil { topScreen is WithDrawRecordPage && shows(REASON) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(REASON))
        run.node(hasText("12.34元")).assertExists()

        run.node(hasText(REASON)).performClick()
        run.settleUntil { topScreen is WithDrawDetailPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is WithDrawDetailPage)
    }

    private companion object {
        const val REASON = "J42 under review"
    }
}
