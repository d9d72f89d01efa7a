package jobs

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.AppRun
import app.DataFolder
import business.activity.pharmacy404.Pharmacy404Page
import business.activity.pharmacy404.markPharmacy404NewbieGuideShown
import business.common.parseMediator
import business.home.HomePage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.roundToInt

/**
 * J60 Pharmacy-404 event: signed in, the mediator key "pharmacy404" (event banners) opens
 * Pharmacy404Page, which asks v1/activity_pharmacy404/state and shows the player's stock from it
 * (the secret scrolls on the daily task panel, the stostes of the dispensing board); a done daily task
 * is claimed through v1/activity_pharmacy404/claim_daily_task; refining two stostes posts
 * v1/activity_pharmacy404/compose.
 */
@RunWith(RobolectricTestRunner::class)
class J60Pharmacy404Test {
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
    fun pageShowsThePlayersStock() {
        openPharmacy(DataFolder(folder.newFolder("data")).answer("v1/activity_pharmacy404/state", STATE), ": 77")
        assertTrue("top screen: ${run.topScreen}", run.topScreen is Pharmacy404Page)
        assertTrue(run.backend.received.any { it.path == "v1/activity_pharmacy404/state" })
        assertTrue(run.printScreen(), shows("原液A", "5"))
        assertTrue(run.printScreen(), run.nodes(hasText(": 77")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun claimingADoneDailyTaskPaysOutScrolls() {
        // daily_task state 1 = done, not yet claimed: its 领取 button posts claim_daily_task with the task's type (index + 1).
        openPharmacy(DataFolder(folder.newFolder("data"))
            .answer("v1/activity_pharmacy404/state", """{"scroll_balance": 77, "daily_task": [0, 1, 0]}""")
            .answer("v1/activity_pharmacy404/claim_daily_task", """{"task_type": 2, "reward_scroll": 1, "scroll_balance": 78, "daily_task": [0, 2, 0]}"""), "领取")
        assertTrue(run.printScreen(), run.nodes(hasText("领取")).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText("领取")).performScrollTo().performClick()
        run.settleUntil(5000) { nodes(hasText(": 78")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.backend.received.any { it.path == "v1/activity_pharmacy404/claim_daily_task" })

        assertEquals("2", run.backend.received.single { it.path == "v1/activity_pharmacy404/claim_daily_task" }.body["task_type"])
        assertTrue(run.printScreen(), run.nodes(hasText(": 78")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.nodes(hasText("已领取")).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun refiningTwoStostesComposesAPotion() {
        // Pick 原液A and 原液B, tap the refine button (180×55 dp), confirm (the dialog's last button, beside cancel): compose gets both codes.
        openPharmacy(DataFolder(folder.newFolder("data"))
            .answer("v1/activity_pharmacy404/state", """{"stoste_a": 2, "stoste_b": 1}""")
            .answer("v1/activity_pharmacy404/compose", """{"potion_id": 1, "stoste_a": 1, "stoste_b": 0, "potion_1": 1}"""), "原液A")
        run.settleUntil(5000) { shows("原液A", "2") }

        run.node(hasText("原液A")).performScrollTo().performClick()
        run.node(hasText("原液B")).performScrollTo().performClick()
        run.settle(300)
        run.clickableOfWidth(180..180).performScrollTo().performClick()
        run.settleUntil(3000) { nodes(hasText("不再提醒")).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasClickAction()).onLast().performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/activity_pharmacy404/compose" } }

        val composeRequest = run.backend.received.single { it.path == "v1/activity_pharmacy404/compose" }
        assertEquals("A", composeRequest.body["need_a"])
        assertEquals("B", composeRequest.body["need_b"])
        run.settleUntil(3000) { shows("原液A", "1") && shows("1号药水", "1瓶") }
        assertTrue(run.printScreen(), shows("原液A", "1") && shows("1号药水", "1瓶"))
    }

    @Test
    fun theTabRowStaysOnTheExchangeTab() {
        // The tab row's three image tabs (each a third of the row, about 124 dp): the third is the exchange tab.
        openPharmacy(DataFolder(folder.newFolder("data")).answer("v1/activity_pharmacy404/state", STATE), ": 77")
        tabs()[2].performClick()
        run.settle(1000)
        assertEquals(run.printScreen(), 3, tabs().size)

        tabs()[0].performClick()
        run.settleUntil(3000) { shows("原液A", "5") }
        assertTrue(run.printScreen(), shows("原液A", "5"))
    }

    /** The tab row's tabs, left to right. */
    private fun tabs(): List<SemanticsNodeInteraction> {
        val clickables = run.nodes(hasClickAction())
        return clickables.fetchSemanticsNodes().withIndex()
            .filter { (it.value.size.width / it.value.layoutInfo.density.density).roundToInt() in 122..126 }
            .sortedBy { it.value.positionInWindow.x }
            .map { clickables[it.index] }
    }

    /**
     * Signs in with [data] as a returning player (the first-visit guide would cover the page); the mediator key
     * "pharmacy404" opens Pharmacy404Page, until it shows [shown].
     */
    private fun openPharmacy(data: DataFolder, shown: String) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        markPharmacy404NewbieGuideShown()
        parseMediator("and://pharmacy404")
        run.settleUntil { topScreen is Pharmacy404Page && nodes(hasText(shown)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The stock the page shows beside [name]: a stoste card's count badge, a potion slot's 瓶 line. */
    private fun shows(name: String, count: String) = run.nodes(hasText(count) and hasAnySibling(hasText(name))).fetchSemanticsNodes().isNotEmpty()

    private companion object {
        /** Pharmacy404StateReply: 77 secret scrolls, 5 of stoste A, no daily task done. */
        const val STATE = """{"coin_balance": 1200, "scroll_balance": 77, "stoste_a": 5, "daily_task": [0, 0, 0]}"""
    }
}
