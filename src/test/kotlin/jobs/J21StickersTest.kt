package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.downloaded
import and.composeapp.generated.resources.emoji_recharge_vip
import and.composeapp.generated.resources.pic_bigpic_download
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.emoji.store.EmojiImageStorePage
import business.home.HomePage
import business.vip.VipDetailPage
import business.model.singleton.EmojiPackManager
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J21 Stickers: the sticker store (EmojiImageStorePage, opened from the chat's emoji panel) lists the
 * packs of v1/account_emoji/list; a free pack downloads (v1/account_emoji/download) and is kept
 * locally, while a VIP pack asks a non-VIP user to become VIP instead (VipDetailPage).
 */
@RunWith(RobolectricTestRunner::class)
class J21StickersTest {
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
    fun storeDownloadsAFreePack() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/account_emoji/list", PACKS)
            .answer("v1/team/list", TEAMS).answer("v1/team/conversation", CONVERSATION)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        openStoreFromATeamChat()
        run.settleUntil { topScreen is EmojiImageStorePage && nodes(hasText(FREE)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(FREE)).assertExists()
        // the VIP pack's button asks for VIP: the user has no VIP card
        run.node(hasText(run.text(Res.string.emoji_recharge_vip))).assertExists()

        run.node(hasText(run.text(Res.string.pic_bigpic_download))).performClick()
        run.settleUntil(5000) { nodes(hasText(text(Res.string.downloaded))).fetchSemanticsNodes().isNotEmpty() }

        val download = run.backend.received.single { it.path == "v1/account_emoji/download" }
        assertEquals("p1", download.body["emoji_id"])
        run.node(hasText(run.text(Res.string.downloaded))).assertExists()
        assertTrue("the pack is kept locally", EmojiPackManager.findEmojiPack("p1") != null)

        // the VIP pack's button leads to the VIP page (nothing is bought here) and downloads nothing
        run.node(hasText(run.text(Res.string.emoji_recharge_vip))).performClick()
        run.settleUntil { topScreen is VipDetailPage }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is VipDetailPage)
        assertTrue(run.backend.received.none { it.path == "v1/account_emoji/download" && it.body["emoji_id"] == "p2" })
    }

    /**
     * The messages tab's "+" (beside its title, once connected) → the team square (the later of the menu's two team
     * items) → the joined team's chat; its emoji icon (left of the action icon, the input row's last clickable) opens
     * the emoji panel, whose last tab (an icon) is the store.
     */
    private fun openStoreFromATeamChat() {
        run.openTeamChat(TEAM).settle(500)
        val clickables = run.nodes(hasClickAction())
        clickables[clickables.fetchSemanticsNodes().size - 2].performClick()
        run.settle(1000)
        // the panel's tab row is the first row of clickables below the input field
        val field = run.node(hasSetTextAction()).fetchSemanticsNode().boundsInRoot.bottom
        val nodes = clickables.fetchSemanticsNodes()
        val row = nodes.filter { it.boundsInRoot.top > field }.minOf { it.boundsInRoot.center.y }
        clickables[nodes.indexOf(nodes.filter { abs(it.boundsInRoot.center.y - row) < 1 }.maxBy { it.boundsInRoot.right })].performClick()
    }

    private companion object {
        const val TEAM = "J21 team"
        const val TEAMS = """{"items": [{"id": "t1", "name": "$TEAM", "no": 1001, "member_count": 3}],
            "joined_team_members_map": {"t1": {"id": "tm1", "team_id": "t1", "member_id": "a1"}}, "accounts_map": {"a1": {"id": "a1", "name": "Tester"}}}"""
        const val CONVERSATION = """{"team_member": {"id": "tm1", "team_id": "t1", "member_id": "a1"}, "team": {"id": "t1", "name": "$TEAM", "member_count": 3}}"""
        const val FREE = "J21 free pack"

        /** A ListPage of EmojiPack: type 1 free, type 3 VIP only. */
        const val PACKS = """
        {
          "items": [
            {"id": "p1", "name": "$FREE", "type": 1, "intro": "free", "images": [{"id": "e1", "name": "smile"}]},
            {"id": "p2", "name": "J21 vip pack", "type": 3, "intro": "vip"}
          ],
          "page_more": false
        }
        """
    }
}
