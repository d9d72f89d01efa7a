package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_bottom_task_dialog_type_check_in
import and.composeapp.generated.resources.home_checkin_signed
import and.composeapp.generated.resources.intimacy_daily_task
import and.composeapp.generated.resources.me_page_my_task
import and.composeapp.generated.resources.task_center_view_full_growth
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.GrowthLevelPage
import business.me.LevelPrivilegePage
import business.me.RichLevelIntroPage
import business.me.UserTaskCenterPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Up to this long for the app's cold start to reach HomePage (splash, Business.init) on a slow machine. */
private const val STARTUP = 20_000L

/**
 * J48 Tasks and check-in: 我的 → my tasks opens UserTaskCenterPage, whose week card shows the days
 * signed from v1/mission/sign; the check-in button sends v1/mission/sign_in and the card then shows
 * the day count the server returned, and the home's task badges the count v1/mission/count_by_status has then.
 */
@RunWith(RobolectricTestRunner::class)
class J48TaskCenterTest {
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun checksInForToday() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/mission/sign", """{"is_sign_today": false, "day_count": 2}""")
            .answer("v1/mission/sign_in", """{"is_sign_today": true, "day_count": 3}""")
            .answer("v1/mission/novice", """{"daily_weekly_unlocked": true}""") // past the novice tasks: a locked daily tab shows no dot
        startSignedIn(data.dir).openMeEntry(run.text(Res.string.me_page_my_task))
        run.settleUntil { topScreen is UserTaskCenterPage && signedDays() == 2 }
        assertEquals(run.printScreen(), 2, signedDays())
        assertTrue(!dailyDot())

        data.answer("v1/mission/count_by_status", """{"daily": 2, "weekly": 1}""")
        run.node(hasText(run.text(Res.string.home_bottom_task_dialog_type_check_in))).performClick()
        run.settleUntil(20000) { signedDays() == 3 && dailyDot() }

        assertTrue(run.backend.received.any { it.path == "v1/mission/sign_in" })
        assertEquals(run.printScreen(), 3, signedDays())
        // the check-in's REFRESH_MISSION_BADGE has the home refresh its task badges (the daily tab's dot here) from the server
        assertTrue(dailyDot())
        assertTrue(run.topScreen is UserTaskCenterPage)
    }

    @Test
    fun aSecondCheckInTheSameDaySendsNothing() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/mission/sign", """{"is_sign_today": true, "day_count": 3}""")
        startSignedIn(data.dir).openMeEntry(run.text(Res.string.me_page_my_task))
        run.settleUntil { topScreen is UserTaskCenterPage && signedDays() == 3 }

        // checked in today: the button reads "signed" and its tap is ignored
        run.node(hasText(run.text(Res.string.home_checkin_signed))).performClick()
        run.settle(500)

        assertTrue(run.backend.received.none { it.path == "v1/mission/sign_in" })
        assertEquals(run.printScreen(), 3, signedDays())
    }

    @Test
    fun levelPageShowsTheServedBenefits() {
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/active_level/privileges_v2",
            """{"levels": [{"level": 0, "benefits": [{"title": "$BENEFIT", "icon": "badge"}]}]}""",
        )
        startSignedIn(data.dir).openMeEntry(run.text(Res.string.me_page_my_task))
        val fullLevels = hasText(run.text(Res.string.task_center_view_full_growth))
        run.settleUntil { topScreen is UserTaskCenterPage && nodes(fullLevels).fetchSemanticsNodes().isNotEmpty() }

        // the growth card's "view the full levels" link; the signed-in account is at level 0
        run.node(fullLevels).performClick()
        run.settleUntil { topScreen is GrowthLevelPage && nodes(hasText(BENEFIT)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText(BENEFIT)).fetchSemanticsNodes().isNotEmpty())
    }

    /** The me page's 等级特权 opens the rich level; its intro (RichLevelPrivilegesHeader's 18 dp intro icon, an image without a label) explains the level. */
    @Test
    fun richLevelIntroExplainsTheLevel() {
        startSignedIn(folder.newFolder("data")).openMeEntry("等级特权")
        run.settleUntil { topScreen is LevelPrivilegePage && nodes(hasText("1、什么是富豪等级？")).fetchSemanticsNodes().isNotEmpty() }
        run.clickableOfWidth(18..18).performClick()
        run.settleUntil { topScreen is RichLevelIntroPage && nodes(hasText("1、什么是富豪等级？")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is RichLevelIntroPage && run.nodes(hasText("1、什么是富豪等级？")).fetchSemanticsNodes().isNotEmpty())
    }

    /** Starts signed in, until HomePage shows its 我的 tab. */
    private fun startSignedIn(data: File): AppRun {
        run = AppRun(data, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(STARTUP) { topScreen is HomePage && nodes(hasText("我的")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        return run
    }

    /** The week card's day cells read 已签 up to the days signed. */
    private fun signedDays() = run.nodes(hasText("已签")).fetchSemanticsNodes().size

    /** Whether the daily tab draws its red dot (redDotColor, a shape without semantics): pending daily tasks. */
    private fun dailyDot(): Boolean {
        val tab = run.node(hasClickAction() and hasAnyChild(hasText(run.text(Res.string.intimacy_daily_task)))).captureToImage().asAndroidBitmap()
        val pixels = IntArray(tab.width * tab.height).also { tab.getPixels(it, 0, tab.width, 0, 0, tab.width, tab.height) }
        return pixels.any { it and 0xFFFFFF == 0xF85050 }
    }

    private companion object {
        const val BENEFIT = "J48 a shiny badge"
    }
}
