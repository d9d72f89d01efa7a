package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.has_worn
import and.composeapp.generated.resources.manage
import and.composeapp.generated.resources.me_rightdrawer_medal_wall
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.AppRun
import app.DataFolder
import business.community.BadgeDetailPage
import business.community.BadgeWallPage
import business.community.MyWearManagePage
import business.home.HomePage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J14 Badges and worn items: the badge entry of the Me tab's side drawer opens my BadgeWallPage with the badges
 * v1/prop/badges_wall serves; tapping an owned badge opens BadgeDetailPage, whose party-room "佩戴" sends
 * v1/prop/wear for that badge and scene 1.
 */
@RunWith(RobolectricTestRunner::class)
class J14BadgesTest {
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
    fun wearsAnOwnedBadgeFromTheWall() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/prop/badges_wall", WALL)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        openBadgeWall()
        run.settleUntil(6000) { topScreen is BadgeWallPage && nodes(hasText(BADGE)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is BadgeWallPage)

        run.node(hasText(BADGE)).performScrollTo().performClick()
        run.settleUntil(5000) { topScreen is BadgeDetailPage && nodes(hasText("佩戴")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is BadgeDetailPage)
        run.nodes(hasText("佩戴"))[0].performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/prop/wear" } }

        val wear = run.backend.received.lastOrNull { it.path == "v1/prop/wear" }?.rawBody
        assertTrue("wear: $wear", wear != null && wear.contains("\"product_id\":\"b1\"") && wear.contains("\"scene\":1"))
    }

    /**
     * The wall's "manage" opens MyWearManagePage; a party slot opens the pick list of my owned badges,
     * and saving the picked one sends v1/prop/save_scene_wears for scene 1 with it in that slot.
     */
    @Test
    fun managesTheBadgeWornInTheParty() {
        pickPartyBadge()
        run.nodes(hasText(run.text(Res.string.common_save)))[0].performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/prop/save_scene_wears" } }

        val save = run.backend.received.lastOrNull { it.path == "v1/prop/save_scene_wears" }?.rawBody
        assertTrue("save: $save", save != null && save.contains("\"scene\":1") && save.contains("\"product_id\":\"b1\""))
    }

    /** In the pick list a badge I only pick now (worn nowhere) gets the check mark, not the worn tag. */
    @Test
    fun aPickedBadgeIsNotTaggedWorn() {
        pickPartyBadge()
        run.settle(500)

        assertTrue(run.printScreen(), run.nodes(hasText("✓")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.has_worn))).fetchSemanticsNodes().isEmpty())
    }

    /** My badge worn in the party (its bag's wear_scenes) stays worn when v1/prop/wear_scenes is refused: the switch takes it off. */
    @Test
    fun aRefusedSceneListKeepsTheBadgeWorn() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/prop/badges_wall", WALL.replace("\"product_id\": \"b1\",", "\"product_id\": \"b1\", \"wear_scenes\": [1],"))
            .answer("v1/prop/wear_scenes.error", """{"code": 30001, "msg": "J14 refused"}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        openBadgeWall()
        run.settleUntil(6000) { topScreen is BadgeWallPage && nodes(hasText(BADGE)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(BADGE)).performScrollTo().performClick()
        run.settleUntil(5000) { topScreen is BadgeDetailPage && backend.received.any { it.path == "v1/prop/wear_scenes" } }.settle(500)

        assertTrue(run.printScreen(), run.nodes(hasText("取消佩戴")).fetchSemanticsNodes().isNotEmpty())
        run.nodes(hasText("取消佩戴"))[0].performClick()
        run.settleUntil(4000) { backend.received.any { it.path == "v1/prop/un_wear" } }
        assertTrue("requests: ${run.backend.received.map { it.path }}", run.backend.received.none { it.path == "v1/prop/wear" })
    }

    /** Signs in; the badge wall's "manage" opens MyWearManagePage, whose first party slot's pick list gets [BADGE] picked. */
    private fun pickPartyBadge() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/prop/badges_wall", WALL)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(10000) { topScreen is HomePage }
        openBadgeWall()
        run.settleUntil(6000) { topScreen is BadgeWallPage }
        run.node(hasText(run.text(Res.string.manage)) and hasClickAction()).performClick()
        run.settleUntil(5000) { topScreen is MyWearManagePage && nodes(hasText("勋章")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MyWearManagePage)

        // a slot is a clickable circle above its "勋章" label; the party's come first
        run.nodes(hasClickAction() and hasAnySibling(hasText("勋章")))[0].performScrollTo().performClick()
        run.settleUntil(5000) { nodes(hasText(BADGE)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(BADGE)).performClick()
    }

    /** 我的 → the side drawer → its badge-wall entry (after the gift wall's, which reads alike). */
    private fun openBadgeWall() = run.openDrawer().tapShown(run.nodes(hasText(run.text(Res.string.me_rightdrawer_medal_wall))).onLast())

    private companion object {
        const val BADGE = "J14badge"

        /** One common (type 1) badge that my bag owns at level 1, worn nowhere. */
        const val WALL = """
        {
          "badges": [{"id": "b1", "name": "$BADGE", "type": 1, "levels": [{"level": 1, "name": "$BADGE L1"}]}],
          "bag_badges": [{"product_id": "b1", "account_id": "a1", "badge_level": [{"level": 1, "have": true, "updated_at": 1765800000000}]}],
          "have_count": 1,
          "wear_badges": []
        }
        """
    }
}
