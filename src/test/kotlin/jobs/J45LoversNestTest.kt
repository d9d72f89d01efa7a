package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.couple_nest
import and.composeapp.generated.resources.couple_zone
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import app.AppRun
import app.DataFolder
import business.find.DiaryListPage
import business.find.MoodCalendarPage
import business.find.WriteDiaryPage
import business.find.bean.DiaryContent
import business.find.combineYearMonthDay
import business.home.HomePage
import business.message.CpSpacePage
import business.message.LoversNestPage
import business.picture.SelectPicturePage
import library.extension.jsonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.util.timeInfo

/** Up to this long for the app's cold start to reach HomePage (splash, Business.init) on a slow machine. */
private const val STARTUP = 20_000L

/**
 * J45 Lovers' nest, CP space, mood diary: the nest shows the served couple; its CP-space button opens
 * the partner's space, whose mood calendar asks v1/play/calendar/all_month for the partner; writing
 * today's diary (pick a mood, type, 完成) sends it to v1/play/calendar/create and returns to the calendar.
 */
@RunWith(RobolectricTestRunner::class)
class J45LoversNestTest {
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
    fun writesTodaysDiaryForThePartner() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        run.openNest().node(hasText(NEST_PARTNER)).assertExists()
        // the nest's back icon (a white image at the title bar's left edge) leaves it; open it again
        run.toolbarMoreButton(atStart = true).performClick()
        val nest = hasText(run.text(Res.string.couple_nest))
        run.settleUntil { topScreen is HomePage && nodes(nest).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is HomePage)
        run.tapShown(run.node(nest)) // the drawer is still open
        run.settleUntil { topScreen is LoversNestPage && nodes(hasText(NEST_PARTNER)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.couple_zone))).performClick()
        run.settleUntil { topScreen is CpSpacePage }
        assertEquals("a2", (run.topScreen as? CpSpacePage)?.friendAccount?.id)

        // CpSpacePage's mood-calendar tile: the first of its grid's image tiles (no text), half the screen less the padding
        run.clickableOfWidth(170..200).performClick()
        run.settleUntil { topScreen is MoodCalendarPage && backend.received.any { it.path == "v1/play/calendar/all_month" } }
        val asked = run.backend.received.first { it.path == "v1/play/calendar/all_month" }
        assertEquals("a2", asked.query["cp_account_id"])

        // The calendar's write button (a 50 dp image), with no diary today (MoodCalendarPage.handleWriteDiaryClick)
        val today = timeInfo().run { combineYearMonthDay(year, month, dayOfMonth).toString() }
        run.clickableOfWidth(50..50).performClick()
        run.settleUntil { topScreen is WriteDiaryPage && nodes(hasText("开心")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("开心")).performClick()
        run.settle(300)
        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.node(hasText("完成")).performClick()
        run.settleUntil { topScreen !is WriteDiaryPage }

        val create = run.backend.received.lastOrNull { it.path == "v1/play/calendar/create" }?.body
        assertEquals("a2", create?.get("cp_account_id"))
        assertEquals(today, create?.get("date"))
        val content = jsonUtil.decodeFromString(DiaryContent.serializer(), create?.get("content").orEmpty())
        assertEquals(TEXT, content.text)
        assertEquals("3", content.mood_emoji) // 开心 is moodEmojiList[3]
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MoodCalendarPage)
    }

    /** A picture picked through the editor's add-picture tile (SelectPicturePage) is uploaded and the saved diary carries it. */
    @Test
    fun aPickedPictureIsSavedWithTheDiary() {
        val data = openCalendar()
        data.answer("v2/third/volcengine_sts_token", STS)
        gallery(picture(folder, 0x00ff00))
        run.clickableOfWidth(50..50).performClick()
        run.settleUntil { topScreen is WriteDiaryPage && nodes(hasText("开心")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("开心")).performClick()
        run.settle(300)
        run.clickableOfWidth(90..125).performClick() // the add-picture tile (a third of the grid)
        run.settleUntil(5000) { topScreen is SelectPicturePage }
        run.pickPictures(1)
        run.settleUntil(5000) { topScreen is WriteDiaryPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.node(hasText("完成")).performClick()
        run.settleUntil(15000) { topScreen !is WriteDiaryPage }

        val create = run.backend.received.lastOrNull { it.path == "v1/play/calendar/create" }?.body
        val content = jsonUtil.decodeFromString(DiaryContent.serializer(), create?.get("content") ?: "{}")
        assertEquals(run.storage.objects.keys.map { "${run.storage.endpoint}/$it" }, content.pictures?.map { it.url })
        assertEquals(1, content.pictures?.size)
    }

    /** Deleting one's own comment in 全部日记 (long press, 删除) asks v1/play/calendar_comment/delete for it. */
    @Test
    fun deletingOwnCommentDeletesItOnTheServer() {
        val today = timeInfo().run { combineYearMonthDay(year, month, dayOfMonth).toString() }
        val diary = """{"id": "d1", "date": "$today", "account_id": "a1", "comment_count": 1, "content": {"mood_emoji": "3", "text": "$TEXT"}}"""
        val data = DataFolder(folder.newFolder("data")).answer("v1/play/calendar/all_month", "[$diary]")
            .answer("v1/play/calendar/list", """{"items": [$diary], "comment_map": {"d1": [{"id": "c1", "account_id": "a1", "content": "$COMMENT"}]},
                "account_simple_info_map": {"a1": {"id": "a1", "name": "Tester"}}, "page_more": false}""")
        openCalendar(data)
        // today's mood (the clickable under 今天) opens DiaryListPage
        run.settleUntil { nodes(hasText("今天")).fetchSemanticsNodes().isNotEmpty() }
        val label = run.node(hasText("今天")).fetchSemanticsNode().boundsInRoot
        val clickables = run.nodes(hasClickAction())
        clickables[clickables.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top >= label.bottom && it.boundsInRoot.left <= label.center.x && it.boundsInRoot.right >= label.center.x }].performClick()
        run.settleUntil { topScreen is DiaryListPage && nodes(hasText(COMMENT, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(COMMENT, substring = true)).performTouchInput { longClick() }
        run.settleUntil(3000) { nodes(hasText("删除")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("删除")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/play/calendar_comment/delete" } }

        assertEquals("c1", run.backend.received.lastOrNull { it.path == "v1/play/calendar_comment/delete" }?.body?.get("id"))
    }

    /** From the start to [LoversNestPage] → CP space → the partner's MoodCalendarPage. */
    private fun openCalendar(data: DataFolder = DataFolder(folder.newFolder("data"))): DataFolder = data.also {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        run.openNest().node(hasText(run.text(Res.string.couple_zone))).performClick()
        run.settleUntil { topScreen is CpSpacePage }
        run.clickableOfWidth(170..200).performClick()
        run.settleUntil { topScreen is MoodCalendarPage && backend.received.any { it.path == "v1/play/calendar/all_month" } }
    }

    private companion object {
        const val TEXT = "J45 a quiet good day"
        const val COMMENT = "J45 my own comment"
    }
}
