package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.forbid_download
import and.composeapp.generated.resources.home_community_republish
import and.composeapp.generated.resources.publish
import and.composeapp.generated.resources.publish_setting
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.community.PublishFeedPage
import business.community.PublishFeedSettingPage
import business.community.feedtopic.TopicFeedsListPage
import business.game.capsuleMachine.capsuleShareTopic
import business.home.HomePage
import business.model.bean.Photo
import business.picture.SelectPicturePage
import java.io.File
import kotlin.math.roundToInt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.navigate

/**
 * J10 Publish a post: from HomePage's community tab the publish button opens PublishFeedPage
 * (CommunityPage.communityPageContentOnPublishButtonClick: navigate(PublishFeedPage(emptyList(), null))),
 * the user types a text and taps publish; the page pops with its request, HomePage publishes it and
 * the backend gets v1/feed/create with the text (and a picture post the URLs of its uploaded objects).
 */
@RunWith(RobolectricTestRunner::class)
class J10PublishFeedTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun home(login: String = SIGNED_IN): AppRun {
        val data = DataFolder(folder.newFolder("data"))
        run = AppRun(data.dir, compose).begin().signedIn(login).launch().settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        return run
    }

    /** 社区 → the tab's publish button (a 66 dp image), until PublishFeedPage shows. */
    private fun openPublish() {
        run.node(hasText("社区")).performClick()
        run.settle(500)
        run.clickableOfWidth(66..66).performClick()
        run.settleUntil(5000) { topScreen is PublishFeedPage }
    }

    private fun typeAndPublish(text: String) {
        run.node(hasSetTextAction()).performTextInput(text)
        run.settle(300)
        run.nodes(hasText(run.text(Res.string.publish))).onLast().performClick()
    }

    @Test
    fun publishesATextPostFromTheCommunityTab() {
        home()
        openPublish()
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is PublishFeedPage)

        typeAndPublish(TEXT)
        run.settleUntil(8000) { backend.received.any { it.path == "v1/feed/create" } }

        val create = run.backend.received.firstOrNull { it.path == "v1/feed/create" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", create != null)
        assertTrue(create!!.rawBody, create.rawBody!!.contains("\"content\":\"$TEXT\"") && create.rawBody!!.contains("\"member_id\":\"a1\""))
        assertTrue("top screen: ${run.topScreen}", run.topScreen is HomePage)
    }

    /** An "@" typed into the post's text opens the mention sheet (titled @谁来看看) to pick friends from. */
    @Test
    fun anAtSignTypedIntoTheTextOpensTheMentionSheet() {
        home()
        openPublish()
        run.node(hasSetTextAction()).performTextInput("J10 @")
        run.settleUntil(4000) { nodes(hasText("@谁来看看")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("@谁来看看")).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * A topic's feed list (社区 → a post's topic tag → TopicFeedsListPage) opens the page by its publish
     * button with its topic and publishAtOnce: the post carries the topic.
     */
    @Test
    fun aTopicPostIsSentWithItsTopic() {
        home()
        DataFolder(run.data).answer("v4/feed/list_recommend", TOPIC_FEED).answer("v1/feed/topic/get", """{"id": "t7", "name": "J10topic"}""")
        run.node(hasText("社区")).performClick()
        run.settleUntil(6000) { nodes(hasText("J10topic", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("J10topic", substring = true)).performClick()
        run.settleUntil(6000) { topScreen is TopicFeedsListPage }
        run.clickableOfWidth(60..60).performClick() // the publish button, over the feed
        run.settleUntil(5000) { topScreen is PublishFeedPage }

        typeAndPublish(TEXT)
        run.settleUntil(8000) { backend.received.any { it.path == "v1/feed/create" } }

        val create = run.backend.received.firstOrNull { it.path == "v1/feed/create" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", create != null)
        assertTrue(create!!.rawBody, create.rawBody!!.contains("\"topics\":[{\"id\":\"t7\",\"name\":\"J10topic\"}]"))
    }

    /**
     * An official account's publish settings (PublishFeedPage's settings row, shown to official accounts
     * only → PublishFeedSettingPage) travel with the post: forbidding download is sent.
     */
    @Test
    fun theForbidDownloadSettingIsSentWithThePost() {
        home(SIGNED_IN.replace("\"name\": \"Tester\"", "\"name\": \"Tester\", \"is_official\": true"))
        openPublish()
        run.nodes(hasText(run.text(Res.string.publish_setting))).onLast().performScrollTo().performClick()
        run.settleUntil(4000) { topScreen is PublishFeedSettingPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is PublishFeedSettingPage)

        // CheckItem's switch is a clickable box beside the item's title
        val title = run.text(Res.string.forbid_download)
        run.node(hasClickAction() and (hasAnySibling(hasText(title)) or hasParent(hasAnySibling(hasText(title))))).performClick()
        run.node(hasText(run.text(Res.string.finish)) and hasClickAction()).performClick()
        run.settleUntil(4000) { topScreen is PublishFeedPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        typeAndPublish(TEXT)
        run.settleUntil(8000) { backend.received.any { it.path == "v1/feed/create" } }

        val create = run.backend.received.firstOrNull { it.path == "v1/feed/create" }?.rawBody
        assertTrue("create: $create", create != null && create.contains("\"publish_options\":{\"disable_download\":true,\"comment_access\":0}"))
    }

    /**
     * A post with pictures uploads them first: two pictures picked from the gallery (the page's
     * add-picture tile → SelectPicturePage) go up with STS credentials from the backend
     * (v2/third/volcengine_sts_token) to the object storage (its stand-in); v1/feed/create then
     * carries both objects' URLs.
     */
    @Test
    fun aPostWithTwoPicturesCarriesTheirUploadedUrls() {
        home()
        DataFolder(run.data).answer("v2/third/volcengine_sts_token", STS)
        gallery(picture(folder, 0xff0000), picture(folder, 0x0000ff))
        openPublish()
        run.clickableOfWidth(100..200).performClick() // the add-picture tile (a third of the grid)
        run.settleUntil(5000) { topScreen is SelectPicturePage }
        run.pickPictures(2)
        run.settleUntil(5000) { topScreen is PublishFeedPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

        typeAndPublish(TEXT)
        run.settleUntil(15000) { backend.received.any { it.path == "v1/feed/create" } }

        val create = run.backend.received.firstOrNull { it.path == "v1/feed/create" }?.rawBody
        assertEquals(run.storage.objects.keys.toString(), 2, run.storage.objects.size)
        run.storage.objects.keys.forEach { assertTrue("$it in $create", create!!.contains("${run.storage.endpoint}/$it")) }
    }

    /**
     * The backend refusing the post (an error code on v1/feed/create) leaves HomePage's publish card on failed: its
     * republish button opens PublishFeedPage again.
     */
    @Test
    fun aRefusedPostOffersRepublish() {
        home()
        File(run.data, "v1/feed/create.error.json").apply { parentFile.mkdirs() }.writeText("""{"code": 30001, "msg": "J10 refused"}""")
        openPublish()

        typeAndPublish(TEXT)
        // the card's button: under the tabs' titles (in the top 60 dp), which read the same placeholder
        val republish = hasText(run.text(Res.string.home_community_republish)) and
            SemanticsMatcher("under the tabs") { it.boundsInRoot.top > 60 * it.layoutInfo.density.density }
        run.settleUntil(8000) { topScreen is HomePage && nodes(republish).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.backend.received.any { it.path == "v1/feed/create" })
        run.node(republish).performClick()
        run.settleUntil(5000) { topScreen is PublishFeedPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is PublishFeedPage)
    }

    /**
     * A capsule draw's share opens the page as saveCapsuleShareImage does, with its saved card, the capsule topic and
     * the machine's link (the share dialog itself can't save here: Robolectric never draws its card): the card shows as
     * the wide preview (0.72 of the width), not as a tile of the grid (a third) beside an add-picture tile.
     */
    @Test
    fun aCapsuleShareShowsItsCardAsThePreview() {
        home()
        navigate(PublishFeedPage(listOf(Photo.createLocal(picture(folder, 0xff0000).path)), capsuleShareTopic(), attachedLink = "damie_capsule_machine"))
        run.settleUntil(5000) { topScreen is PublishFeedPage && nodes(hasContentDescription("load_netImage")).fetchSemanticsNodes().isNotEmpty() }

        val card = run.node(hasContentDescription("load_netImage")).fetchSemanticsNode()
        val dp = card.layoutInfo.density.density
        assertTrue(run.printScreen(), card.size.width / dp > 200)
        assertTrue(run.printScreen(), run.nodes(hasClickAction()).fetchSemanticsNodes().none { (it.size.width / dp).roundToInt() in 100..200 })
    }

    private companion object {
        const val TEXT = "J10 hello from a test"

        /** A recommended post tagged with topic t7 (FeedListPage joins topic_ids to topic_map). */
        const val TOPIC_FEED = """
        {"items": [{"feed_content": {"id": "f1", "account_id": "a2", "content": "J10 tagged post", "topic_ids": ["t7"], "time": {"created_at": 1765800000000}}}],
         "account_simple_info_map": {"a2": {"id": "a2", "name": "Poster"}}, "topic_map": {"t7": {"id": "t7", "name": "J10topic"}},
         "next_page_token": "", "page_more": false}
        """
    }
}
