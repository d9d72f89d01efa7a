package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.intimacy_daily_task
import and.composeapp.generated.resources.me_page_my_task
import and.composeapp.generated.resources.me_uploadmusic_un_upload
import and.composeapp.generated.resources.me_uploadmusic_upload
import and.composeapp.generated.resources.me_pk_choose_ta
import and.composeapp.generated.resources.me_pk_send
import and.composeapp.generated.resources.me_pk_sended_gift
import and.composeapp.generated.resources.meet_viewover_choose_number_one
import and.composeapp.generated.resources.next
import and.composeapp.generated.resources.notification_meet_send_comment
import and.composeapp.generated.resources.notification_meet_text
import and.composeapp.generated.resources.task_center_go
import and.composeapp.generated.resources.task_center_novice_tasks
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.text.TextLayoutResult
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.community.editpic.EditPicturePage
import business.home.HomePage
import business.meet.MeetBellPage
import business.meet.MeetFilterPage
import business.meet.MeetPage
import business.meet.PKHistoryPage
import business.meet.PKPage
import business.meet.PublishStoryPage
import business.notification.MeetNotificationPage
import business.me.UploadMusicPage
import business.me.UserTaskCenterPage
import business.model.singleton.MusicManager
import business.picture.SelectPicturePage
import imlib.model.Operation
import library.widget.themeColor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import platform.navigate

/**
 * J16 Meet: the "meet" deep link (Mediator) opens MeetPage, which asks v1/work_story_recommend/list
 * and shows the recommended story; publishing a story is joined to the picture upload.
 */
@RunWith(RobolectricTestRunner::class)
class J16MeetTest {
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
    fun meetShowsTheRecommendedStory() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/work_story_recommend/list", STORIES)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        compose.mainClock.autoAdvance = false // the bell's wave ring runs without end: the clock moves only as the app settles
        parseMediator("and://meet")
        run.settleUntil(8000) { topScreen is MeetPage && nodes(hasText(STORY, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MeetPage)
        assertTrue(run.backend.received.any { it.path == "v1/work_story_recommend/list" })
        assertTrue(run.printScreen(), run.nodes(hasText(STORY, substring = true)).fetchSemanticsNodes().isNotEmpty())

        // The top bar's two actions (images without labels): the bell, then the filter at the right edge.
        assertTrue(run.printScreen(), topBarActions().size == 2)
        topBarActions()[0].performClick()
        run.settleUntil(4000) { topScreen is MeetBellPage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MeetBellPage)
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settleUntil(4000) { topScreen is MeetPage && topBarActions().size == 2 }
        topBarActions()[1].performClick()
        run.settleUntil(4000) { topScreen is MeetFilterPage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MeetFilterPage)
    }

    /** The clickables in the top bar's row (top 100 dp) right of the screen's middle, left to right. */
    private fun topBarActions(): List<SemanticsNodeInteraction> = filterClickables(inTitleBar = true)
        .filter { val node = it.fetchSemanticsNode(); node.boundsInRoot.left > 200 * node.layoutInfo.density.density }

    /**
     * The meet filter (MeetPage's filter button) shows the stored filter's gender and saves a changed
     * one with the stored area and ages, then goes back to MeetPage, which loads its list again.
     */
    @Test
    fun meetFilterSavesTheChangedGender() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/work_story_recommend/list", STORIES)
            .answer("v1/meet/filter_recommend", """{"location_code": "110200", "min_age": 20, "max_age": 30, "priority_gender": 3}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        compose.mainClock.autoAdvance = false
        parseMediator("and://meet")
        run.settleUntil(8000) { topScreen is MeetPage && topBarActions().size == 2 }
        topBarActions()[1].performClick()
        // The gender tiles, left to right: male only (1), female only (2), both (3); the stored 3 is marked.
        run.settleUntil(4000) { topScreen is MeetFilterPage && markedTile() == 2 }
        assertEquals(run.printScreen(), 2, markedTile())
        val lists = run.backend.received.count { it.path == "v1/work_story_recommend/list" }

        filterClickables(inTitleBar = false)[0].performClick()
        filterClickables(inTitleBar = true).first().performClick() // save, at the title bar's left
        run.settleUntil(5000) { topScreen is MeetPage && backend.received.count { it.path == "v1/work_story_recommend/list" } > lists }
        val save = run.backend.received.lastOrNull { it.path == "v1/meet/filter_recommend" && it.rawBody != null }?.rawBody
        // 110201: province 11, city 2 as getAreaCode gives it (the city's first district's code)
        val sent = listOf(""""location_code":"110201"""", """"min_age":20""", """"max_age":30""", """"priority_gender":1""")
        assertTrue("save: $save", save != null && sent.all { it in save })
        assertTrue("top screen: ${run.topScreen}", run.topScreen is MeetPage)
    }

    /** The clickables in the title bar (top 100 dp) or below it, left to right: MeetFilterPage's save button or its gender tiles. */
    private fun filterClickables(inTitleBar: Boolean): List<SemanticsNodeInteraction> {
        val clickables = run.nodes(hasClickAction())
        return clickables.fetchSemanticsNodes().withIndex()
            .filter { (it.value.boundsInRoot.top < 100 * it.value.layoutInfo.density.density) == inTitleBar }
            .sortedBy { it.value.boundsInRoot.left }.map { clickables[it.index] }
    }

    /** The gender tile whose title shows in the theme colour (the selected one), or -1. */
    private fun markedTile(): Int = filterClickables(inTitleBar = false).indexOfFirst { tile ->
        val layouts = mutableListOf<TextLayoutResult>()
        tile.onChildren().filterToOne(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNode()
            .config[SemanticsActions.GetTextLayoutResult].action?.invoke(layouts)
        layouts.firstOrNull()?.layoutInput?.style?.color == themeColor
    }

    /**
     * A story from the task centre's story mission (我的 → my tasks → daily → its go button): two
     * pictures picked from the gallery, the editor (story mode, with the first music of
     * v1/config/music/list) → PublishStoryPage → done uploads both (STS credentials, the object
     * storage's stand-in), and v1/work_story/create carries both objects' URLs.
     */
    @Test
    fun aStoryIsCreatedWithItsUploadedPictures() {
        val data = DataFolder(folder.newFolder("data")).answer("v2/third/volcengine_sts_token", STS)
            .answer("v1/mission/novice", """{"daily_weekly_unlocked": true, "novice_finished": true}""")
            .answer("v2/mission/all", """{"missions": [{"id": "m10", "mission_type": 10, "status": 1}]}""")
            .answer("v1/config/music/list", """{"items": [{"id": "mu1", "name": "J16 tune"}], "page_more": false}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        gallery(picture(folder, 0x00ff00), picture(folder, 0xff00ff))
        run.openMeEntry(run.text(Res.string.me_page_my_task))
        run.settleUntil { topScreen is UserTaskCenterPage && nodes(hasText(text(Res.string.intimacy_daily_task))).fetchSemanticsNodes().isNotEmpty() }
        // the page's load unlocks the daily tab and, the novice tasks being finished, moves their tab last
        val left = { tab: String -> run.node(hasText(tab)).fetchSemanticsNode().boundsInRoot.left }
        run.settleUntil { left(text(Res.string.task_center_novice_tasks)) > left(text(Res.string.intimacy_daily_task)) }
        run.node(hasText(run.text(Res.string.intimacy_daily_task))).performClick()
        val go = hasClickAction() and hasAnyDescendant(hasText(run.text(Res.string.task_center_go)))
        run.settleUntil { nodes(go).fetchSemanticsNodes().size == 1 } // the served mission (not a list shown before it loads)
        run.node(go).performClick()
        run.settleUntil(5000) { topScreen is SelectPicturePage }
        run.pickPictures(2)
        run.settleUntil(5000) { topScreen is EditPicturePage && backend.received.any { it.path == "v1/config/music/list" } }
        run.settle(500)
        run.node(hasText(run.text(Res.string.next)) and hasClickAction()).performClick()
        run.settleUntil(5000) { topScreen is PublishStoryPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is PublishStoryPage)

        run.nodes(hasText(run.text(Res.string.common_done))).onLast().performClick()
        run.settleUntil(15000) { backend.received.any { it.path == "v1/work_story/create" } }

        val create = run.backend.received.firstOrNull { it.path == "v1/work_story/create" }?.rawBody
        assertEquals(run.storage.objects.keys.toString(), 2, run.storage.objects.size)
        run.storage.objects.keys.forEach { assertTrue("$it in $create", create!!.contains("${run.storage.endpoint}/$it")) }
    }

    /** An imported song whose registration (v1/config/upload_music) is refused stays imported and not uploaded, not under audit. */
    @Test
    fun aRefusedMusicUploadStaysImported() {
        val data = DataFolder(folder.newFolder("data")).answer("v2/third/volcengine_sts_token", STS)
            .answer("v1/config/upload_music.error", """{"code": 30001, "msg": "J16 music refused"}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        MusicManager.insertImportMusic("im1", "J16 song", "J16 singer", folder.newFile("song.mp3").apply { writeBytes(ByteArray(64)) }.path, 30)
        navigate(UploadMusicPage())
        run.settleUntil { topScreen is UploadMusicPage && nodes(hasText("J16 song")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.me_uploadmusic_upload))).performClick()
        run.settleUntil(15000) { backend.received.any { it.path == "v1/config/upload_music" } }.settle(1000)

        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.me_uploadmusic_un_upload))).fetchSemanticsNodes().isNotEmpty())
        assertEquals(listOf("im1"), MusicManager.queryAllImportMusic().map { it.id })
    }

    /**
     * PK (the meet page's "no more" panel, over its last story, links to PKPage): two players from
     * v1/meet/list_pk_next_players face off; choosing the left one sends v1/meet/pk_winner with it as winner.
     */
    @Test
    fun pkSendsTheChosenWinner() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/meet/list_pk_histories", """
            {"items": [{"id": "h1", "winner_id": "w1"}, {"id": "h2", "winner_id": "w2"}], "page_more": false,
             "accounts_map": {"w1": {"id": "w1", "name": "J16 Winner A"}, "w2": {"id": "w2", "name": "J16 Winner B"}}}
        """)
        openPk(data)

        run.nodes(hasText(run.text(Res.string.me_pk_choose_ta)))[0].performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/meet/pk_winner" } }
        val pk = run.backend.received.lastOrNull { it.path == "v1/meet/pk_winner" }?.rawBody
        assertTrue("pk: $pk", pk != null && pk.contains("\"winner_id\":\"p1\"") && pk.contains("\"loser_id\":\"p2\""))

        // The header's history icon (the image at the top right): past winners in a grid of two columns
        topBarActions().last().performClick()
        run.settleUntil(6000) { topScreen is PKHistoryPage && nodes(hasText("J16 Winner B")).fetchSemanticsNodes().isNotEmpty() }
        val (a, b) = listOf("J16 Winner A", "J16 Winner B").map { run.node(hasText(it)).fetchSemanticsNode().boundsInRoot }
        assertTrue("$a $b\n${run.printScreen()}", a.right <= b.left && a.bottom > b.top && b.bottom > a.top)
    }

    /**
     * PK settlement: the gift send is refused (v1/mall/send_gifts answers an error); the send button is
     * offered again, and a second tap sends the gift again.
     */
    @Test
    fun aRefusedPkGiftCanBeSentAgain() {
        openPk(DataFolder(folder.newFolder("data")).answer("v1/meet/pk_gift", """{"id": "g1", "name": "J16 rose", "price": 10}""")
            .answer("v1/mall/send_gifts.error", """{"code": 40001, "msg": "J16 refused"}"""))
        // Two players: the first choice is the last round, so the settlement offers the PK gift.
        run.nodes(hasText(run.text(Res.string.me_pk_choose_ta)))[0].performClick()
        val send = hasText(run.text(Res.string.me_pk_send)) and hasClickAction()
        run.settleUntil(6000) { nodes(send).fetchSemanticsNodes().isNotEmpty() }
        run.node(send).performClick()
        val sends = { run.backend.received.count { it.path == "v1/mall/send_gifts" } }
        val sent = hasText(run.text(Res.string.me_pk_sended_gift))
        // the button reads "sent" while the send runs; the refusal (its toast) brings "send" back
        run.settleUntil(4000) { ShadowToast.showedToast("J16 refused") && nodes(sent).fetchSemanticsNodes().isEmpty() && nodes(send).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, sends())
        assertTrue(run.printScreen(), run.nodes(send).fetchSemanticsNodes().isNotEmpty())

        run.node(send).performClick()
        run.settleUntil(4000) { sends() == 2 }
        assertEquals(2, sends())
    }

    /** The meet page's "no more" panel, over its one story, links to PKPage: two players (J16 Left, J16 Right) from v1/meet/list_pk_next_players face off. */
    private fun openPk(data: DataFolder) {
        data.answer("v1/meet/list_pk_next_players", """
            {"items": [{"account": {"id": "p1", "name": "J16 Left"}}, {"account": {"id": "p2", "name": "J16 Right"}}], "page_more": false}
        """).answer("v1/work_story_recommend/list", STORIES)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        compose.mainClock.autoAdvance = false
        parseMediator("and://meet")
        val pkLink = hasText(run.text(Res.string.meet_viewover_choose_number_one)) and hasClickAction()
        run.settleUntil(8000) { topScreen is MeetPage && nodes(pkLink).fetchSemanticsNodes().isNotEmpty() }
        run.node(pkLink).performClick()
        run.settleUntil(6000) { topScreen is PKPage && nodes(hasText("J16 Left")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText("J16 Right")).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * The 面基 centre (its row on the messages tab, made by a comment on my page: content type 70, scene 8) lists the
     * received comment; the fourth choice of its title's sort menu, my sent comments, asks v1/account_comment/myself/list
     * and lists the comment served there in its place.
     */
    @Test
    fun theMeetCentreListsMySentComments() {
        val (sent, received) = "J16 my sent comment" to "J16 a comment on my page"
        val data = DataFolder(folder.newFolder("data")).answer("v1/account_comment/myself/list", """
            {"items": [{"id": "c2", "account_id": "a1", "comment_account_id": "a3", "content": "$sent"}], "page_more": false,
             "account_simple_info_map": {"a1": {"id": "a1", "name": "Tester"}, "a3": {"id": "a3", "name": "J16 Peer"}}}
        """)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushNotice(9016uL, 70, """{"sender": {"id": "a2", "name": "J16 Fan"}, "account_comment": {"id": "c1", "account_id": "a2",
            "reply_account_id": "a1", "content": "$received"}, "time": ${System.currentTimeMillis()}}""")
        run.openFromMessages("J16 Fan评论了你的主页：$received")
        run.settleUntil(5000) { topScreen is MeetNotificationPage && nodes(hasText(received, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MeetNotificationPage)

        run.nodes(hasText(run.text(Res.string.notification_meet_text))).onFirst().performClick() // the title, above the list
        run.settle(500)
        run.nodes(hasText(run.text(Res.string.notification_meet_send_comment))).onLast().performClick()
        run.settleUntil(5000) { nodes(hasText(sent, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("received: ${run.backend.received.map { it.path }}", run.backend.received.any { it.path == "v1/account_comment/myself/list" })
        assertTrue(run.printScreen(), run.nodes(hasText(sent, substring = true)).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText(received, substring = true)).fetchSemanticsNodes().isEmpty())
    }

    private companion object {
        const val STORY = "J16 story from the stand-in"

        /** One story by a2; WorkStoryData.transform takes its author from profiles_map. */
        const val STORIES = """
        {
          "items": [{"work_story": {"id": "w1", "author_id": "a2", "content": "$STORY", "pictures": [{"url": "", "width": 100, "height": 100}]}}],
          "profiles_map": {"a2": {"account": {"id": "a2", "name": "Storyteller"}}},
          "page_more": false
        }
        """
    }
}
