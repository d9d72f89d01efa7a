/*
 * Four Robolectric scenarios drive the topic and circle screens end to end. Each test serves
 * canned JSON by request path through a DataFolder, starts a signed-in AppRun and waits until
 * HomePage is on top, taps nodes found by semantics matchers, and waits with settleUntil. It then
 * checks both the top screen and the requests recorded in run.backend.received. tapTopicTag is the
 * shared route from home to a topic's page, and the companion's constants tie the served JSON to
 * the texts the assertions look for.
 */
package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_join
import and.composeapp.generated.resources.followed_empty_go_discover
import and.composeapp.generated.resources.share_more
import and.composeapp.generated.resources.topic_follow
import and.composeapp.generated.resources.topic_followed
import and.composeapp.generated.resources.topic_from_circle_arrow
import and.composeapp.generated.resources.topic_unfollow_ok
import and.composeapp.generated.resources.topic_follow_topic
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.community.feedtopic.AllCirclesPage
import business.community.feedtopic.CircleTopicsPage
import business.community.feedtopic.MyFollowsPage
import business.community.feedtopic.TopicFeedsListPage
import business.community.feedtopic.TopicPlazaPage
import business.home.HomePage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J11 Topics and circles: a post in the community feed carries a topic tag; tapping it opens
 * TopicFeedsListPage (FeedCard2's FeedTopicTag), which shows the topic's posts from
 * v3/feed/list_by_topic; tapping follow sends v1/feed/topic/follow with the topic's id.
 */
@RunWith(RobolectricTestRunner::class)
class J11TopicsTest {
    /**
     * The rule sets no content of its own: it is handed to AppRun, which hosts the app on it.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * A fresh folder per test, so one test's served answers never leak into another's.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Assigned inside each test; the isInitialized check in stop keeps a test that failed before
     * launch from throwing a second error in teardown.
     */
    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    @Test
    fun topicTagOpensTheTopicsPostsAndFollowsIt() {
        // The recommend feed supplies the post tagged t7, and its topic_map gives the tag its
        // TOPIC name; topic/get and list_by_topic answer once the topic page opens.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v4/feed/list_recommend", FEED)
            .answer("v1/feed/topic/get", """{"id": "t7", "name": "$TOPIC"}""")
            .answer("v3/feed/list_by_topic", TOPIC_FEED)
        // The chain ends in settleUntil yet is assigned to run, so settleUntil hands back the same
        // AppRun; 10000 ms is the budget for start-up to reach HomePage.
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        // The message carries the top screen and a screen dump, so a failure shows what was
        // actually displayed.
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)
        tapTopicTag()
        // Both conditions are awaited because the page can be on top before the list_by_topic
        // answer has rendered the post.
        run.settleUntil(6000) { topScreen is TopicFeedsListPage && nodes(hasText(TOPIC_POST)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is TopicFeedsListPage)
        // The t7 in the query must come from the tapped tag, which got it from the post's
        // topic_ids.
        assertEquals("t7", run.backend.received.last { it.path == "v3/feed/list_by_topic" }.query["topic_id"])
        run.node(hasText(TOPIC_POST)).assertExists()

        // The follow button may read either of two strings; the first one present on screen is
        // used, and first throws if neither is shown.
        val follow = listOf(Res.string.topic_follow_topic, Res.string.topic_follow).map { run.text(it) }
            .first { run.nodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(follow))[0].performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/feed/topic/follow" } }
        // firstOrNull rather than first, so a missing request fails the assertion below with "sent
        // null" instead of throwing.
        val sent = run.backend.received.firstOrNull { it.path == "v1/feed/topic/follow" }
        // the stand-in files a POST form's fields under query (NanoHTTPD keeps the form as the query string)
        assertEquals("sent $sent", "t7", sent?.let { it.query + it.body }?.get("topic_id"))
    }

    /**
     * A topic of a circle names its circle; tapping it opens CircleTopicsPage (TopicFeedsListPage's circle
     * row), which lists the circle's topics from v1/config/topic/list_by_category; joining sends
     * v1/feed/circle/follow with the circle's code.
     */
    @Test
    fun aTopicsCircleOpensAndIsJoined() {
        // category 3 on the topic links it to the circle whose code is 3 in circle/list.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v4/feed/list_recommend", FEED)
            .answer("v1/feed/topic/get", """{"id": "t7", "name": "$TOPIC", "category": 3}""")
            .answer("v1/config/topic/circle/list", """{"items": [{"code": 3, "name": "J11circle"}]}""")
            .answer("v1/config/topic/list_by_category", """{"items": [{"id": "t8", "name": "$CIRCLE_TOPIC"}]}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        tapTopicTag()
        // The text alone could match a non-clickable label; adding hasClickAction picks the row
        // that reacts to the tap.
        val circleRow = hasText(run.text(Res.string.topic_from_circle_arrow)) and hasClickAction()
        run.settleUntil(6000) { topScreen is TopicFeedsListPage && nodes(circleRow).fetchSemanticsNodes().isNotEmpty() }

        run.node(circleRow).performClick()
        run.settleUntil(6000) { topScreen is CircleTopicsPage && nodes(hasText(CIRCLE_TOPIC, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is CircleTopicsPage)
        // The category reaching list_by_category must be the 3 that topic/get served.
        assertEquals("3", run.backend.received.last { it.path == "v1/config/topic/list_by_category" }.query["category"])

        // The join text sits inside a clickable parent; [0] takes the first such match in tree
        // order.
        run.nodes(hasText(run.text(Res.string.common_join)) and hasParent(hasClickAction()))[0].performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/feed/circle/follow" } }
        val join = run.backend.received.lastOrNull { it.path == "v1/feed/circle/follow" }
        // Merging query and body finds category wherever the request carried it; it must be the
        // circle's code, 3.
        assertEquals("join: $join", "3", join?.let { it.query + it.body }?.get("category"))
    }

    /**
     * The discover (recommend) feed's top block lists the recommended topics (v1/feed/topic/top10); its
     * "more" opens TopicPlazaPage, whose follow action opens MyFollowsPage; with no joined circle, its
     * "go discover" opens AllCirclesPage with the circles of v1/config/topic/circle/list.
     */
    @Test
    fun thePlazaMyFollowsAndAllCirclesOpenFromTheFeed() {
        // No topic/get answer is needed here: top10 fills the feed's topic block and circle/list
        // fills AllCirclesPage.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v4/feed/list_recommend", FEED)
            .answer("v1/feed/topic/top10", """{"items": [{"id": "t8", "name": "$HOT_TOPIC"}]}""")
            .answer("v1/config/topic/circle/list", """{"items": [{"code": 3, "name": "$CIRCLE"}]}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        run.node(hasText("社区")).performClick()
        run.settleUntil(5000) { nodes(hasText(HOT_TOPIC)).fetchSemanticsNodes().isNotEmpty() }

        run.nodes(hasText(run.text(Res.string.share_more)))[0].performClick() // the block's title row comes first
        run.settleUntil(5000) { topScreen is TopicPlazaPage && nodes(hasText(HOT_TOPIC)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(run.text(Res.string.topic_follow)))[0].performClick() // the title bar's, before the feed tab
        // With nothing served for follows, MyFollowsPage shows its empty state, whose go-discover
        // text is awaited.
        run.settleUntil(5000) { topScreen is MyFollowsPage && nodes(hasText(text(Res.string.followed_empty_go_discover))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.followed_empty_go_discover))).performClick()
        run.settleUntil(5000) { topScreen is AllCirclesPage && nodes(hasText(CIRCLE)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.nodes(hasText(CIRCLE)).fetchSemanticsNodes().isNotEmpty())
    }

    /** A followed topic asks before unfollowing (showUnfollowTopicDialog); only its OK sends v1/feed/topic/unfollow. */
    @Test
    fun unfollowingAskedFirst() {
        // followed true makes the topic page open in the followed state, so its button offers
        // unfollowing.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v4/feed/list_recommend", FEED)
            .answer("v1/feed/topic/get", """{"id": "t7", "name": "$TOPIC", "followed": true, "follow_count": 3}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        tapTopicTag()
        // Only the followed text inside a clickable parent counts, so a plain label with the same
        // text is not tapped.
        val followed = hasText(run.text(Res.string.topic_followed)) and hasParent(hasClickAction())
        run.settleUntil(6000) { topScreen is TopicFeedsListPage && nodes(followed).fetchSemanticsNodes().isNotEmpty() }

        run.nodes(followed)[0].performClick()
        // Waiting for the OK text, then checking that no unfollow was sent, proves the dialog
        // gates the request.
        run.settleUntil(3000) { nodes(hasText(text(Res.string.topic_unfollow_ok))).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("asked first", run.backend.received.none { it.path == "v1/feed/topic/unfollow" })
        // keep and OK read alike; the alert lays out cancel, then OK
        run.nodes(hasText(run.text(Res.string.topic_unfollow_ok))).onLast().performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/feed/topic/unfollow" } }
        // The last unfollow request is the one the OK tap produced; its topic_id must be t7.
        val sent = run.backend.received.lastOrNull { it.path == "v1/feed/topic/unfollow" }
        assertEquals("sent $sent", "t7", sent?.let { it.query + it.body }?.get("topic_id"))
    }

    /** The community tab's recommended post, then its topic tag (FeedCard2's FeedTopicTag). */
    private fun tapTopicTag() {
        // The community tab is found by its literal label.
        run.node(hasText("社区")).performClick()
        // A substring match, so the tag's text need only contain TOPIC; callers do their own
        // waiting after the tap.
        run.settleUntil(5000) { nodes(hasText(TOPIC, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(TOPIC, substring = true)).performClick()
    }

    /**
     * These constants are interpolated into the JSON below and matched on screen, so a change to
     * one must stay in step with both.
     */
    private companion object {
        const val CIRCLE = "J11circle"
        const val CIRCLE_TOPIC = "J11circletopic"
        const val HOT_TOPIC = "J11hottopic"
        const val TOPIC = "J11topic"
        const val TOPIC_POST = "J11 post inside the topic"

        /** A recommended post tagged with topic t7 (FeedListPage joins topic_ids to topic_map). */
        const val FEED = """
        {
          "items": [
            {"feed_content": {"id": "f1", "account_id": "a2", "content": "J11 tagged post", "topic_ids": ["t7"], "time": {"created_at": 1765800000000}}}
          ],
          "account_simple_info_map": {"a2": {"id": "a2", "name": "Poster"}},
          "topic_map": {"t7": {"id": "t7", "name": "$TOPIC"}},
          "next_page_token": "",
          "page_more": false
        }
        """

        /**
         * The topic's own feed: post f2 by a3, whose content is TOPIC_POST, the text the first
         * test waits for. a3 is listed in account_simple_info_map.
         */
        const val TOPIC_FEED = """
        {
          "items": [
            {"feed_content": {"id": "f2", "account_id": "a3", "content": "$TOPIC_POST", "topic_ids": ["t7"], "time": {"created_at": 1765800000000}}}
          ],
          "account_simple_info_map": {"a3": {"id": "a3", "name": "Member"}},
          "next_page_token": "",
          "page_more": false
        }
        """
    }
}
