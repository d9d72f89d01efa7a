package jobs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J09 Browse the feed: signed in, HomePage's community tab opens on its recommend feed, which asks
 * the backend for v4/feed/list_recommend and shows the posts it gets.
 */
@RunWith(RobolectricTestRunner::class)
class J09FeedTest {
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
    fun communityTabShowsTheRecommendedPosts() {
        val data = DataFolder(folder.newFolder("data")).answer("v4/feed/list_recommend", FEED)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        run.node(hasText("社区")).performClick()
        run.settleUntil { backend.received.any { it.path == "v4/feed/list_recommend" } }.settle(1000)

        assertTrue(run.backend.received.any { it.path == "v4/feed/list_recommend" })
        run.node(hasText(POST)).assertExists()
    }

    private companion object {
        const val POST = "J09 post from the stand-in backend"

        /** One FeedListPage: the post's author must be in account_simple_info_map, or transform drops it. */
        const val FEED = """
        {
          "items": [
            {"feed_content": {"id": "f1", "account_id": "a2", "content": "$POST", "time": {"created_at": 1765800000000}}}
          ],
          "account_simple_info_map": {"a2": {"id": "a2", "name": "Poster"}},
          "next_page_token": "",
          "page_more": false
        }
        """
    }
}
