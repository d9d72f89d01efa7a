package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.me_pk_choose_ta
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.home.HomePage
import business.meet.MeetPage
import business.meet.PKPage
import business.meet.PublishStoryPage
import business.model.bean.Photo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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

        parseMediator("and://meet")
        run.settleUntil(8000) { topScreen is MeetPage && nodes(hasText(STORY, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MeetPage)
        assertTrue(run.backend.received.any { it.path == "v1/work_story_recommend/list" })
        assertTrue(run.printScreen(), run.nodes(hasText(STORY, substring = true)).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * (Caught: the page once handed its model the model's own empty photo list.)
     * Publishing a story uploads its pictures first (Volcengine TOS, which can't run here): the page
     * (opened with the picked photos, as SelectPicturePage does) asks the backend for STS credentials;
     * without them no story is created and the page stays for another try.
     */
    @Test
    fun aStoryWhosePicturesCannotBeUploadedIsNotCreated() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil(10000) { topScreen is HomePage }
        val picture = folder.newFile("story.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        navigate(PublishStoryPage(null, listOf(Photo().apply { localPath = picture.path; width = 8; height = 8 })))
        run.settleUntil(5000) { topScreen is PublishStoryPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is PublishStoryPage)

        run.nodes(hasText(run.text(Res.string.common_done))).onLast().performClick()
        run.settleUntil(6000) { backend.received.any { it.path == "v2/third/volcengine_sts_token" } }
        run.settle(500)

        assertTrue("paths ${run.backend.received.map { it.path }}", run.backend.received.any { it.path == "v2/third/volcengine_sts_token" })
        assertTrue(run.backend.received.none { it.path == "v1/work_story/create" })
        assertTrue("top screen: ${run.topScreen}", run.topScreen is PublishStoryPage)
    }

    /**
     * PK (MeetContentSlideShow's PK entry: navigate(PKPage())): two players from
     * v1/meet/list_pk_next_players face off; choosing the left one sends v1/meet/pk_winner with it as winner.
     * (Caught: both players were once drawn at the left, the right one over the left.)
     * A taller screen: the choose buttons sit below Robolectric's default 470 px.
     */
    @Test
    @Config(qualifiers = "h800dp")
    fun pkSendsTheChosenWinner() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/meet/list_pk_next_players", """
            {"items": [{"account": {"id": "p1", "name": "J16 Left"}}, {"account": {"id": "p2", "name": "J16 Right"}}], "page_more": false}
        """)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        navigate(PKPage())
        run.settleUntil(6000) { nodes(hasText("J16 Left")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText("J16 Right")).fetchSemanticsNodes().isNotEmpty())

        run.nodes(hasText(run.text(Res.string.me_pk_choose_ta)))[0].performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/meet/pk_winner" } }
        val pk = run.backend.received.lastOrNull { it.path == "v1/meet/pk_winner" }?.rawBody
        assertTrue("pk: $pk", pk != null && pk.contains("\"winner_id\":\"p1\"") && pk.contains("\"loser_id\":\"p2\""))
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
