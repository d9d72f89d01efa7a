package jobs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.game.StandaloneWelbelioGameListPage
import business.game.StandaloneWelbelioGamePage
import business.home.HomePage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.navigate

/**
 * J59 Standalone mini-games: the Godot runtime can't run here, so the test checks the pages are
 * joined to it: signed in, the game list (opened as StandaloneWelbelioGameEntryIcon does) shows the
 * games of v1/chat_room/games; a game, then "enter as host", opens StandaloneWelbelioGamePage, whose
 * Welbelio game view starts preparing the native pack (its loading overlay, or its failure one: no
 * network here).
 */
@RunWith(RobolectricTestRunner::class)
class J59StandaloneGameTest {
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
    fun listedGameOpensAsHostAndStartsTheSdk() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/chat_room/games", GAMES)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        navigate(StandaloneWelbelioGameListPage()) // what StandaloneWelbelioGameEntryIcon's tap does
        run.settleUntil { topScreen is StandaloneWelbelioGameListPage && nodes(hasText(GAME)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(GAME)).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText(GAME)).performClick()
        run.settleUntil(3000) { nodes(hasText("以房主身份进入")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("以房主身份进入")).performClick()
        run.settleUntil { topScreen is StandaloneWelbelioGamePage && sdkOverlayShown() }

        assertTrue("top screen: ${run.topScreen}", run.topScreen is StandaloneWelbelioGamePage)
        assertTrue(run.printScreen(), run.nodes(hasText("$GAME · 房主")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), sdkOverlayShown())
    }

    private fun sdkOverlayShown() = listOf("正在准备…", "加载失败，请重试")
        .any { run.nodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }

    private companion object {
        const val GAME = "J59 Star Hopper"

        /** ChatRoomGamesData (Gson): a game of type 1 with a url (type 0 or no url is left out). */
        const val GAMES = """{"items": [{"id": 59, "name": "$GAME", "type": 1, "url": "https://games.example/j59/index.html"}]}"""
    }
}
