package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.notification_friendship_ok_text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.me.EditNamePage
import business.vip.VipDetailPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J41 Property bag: the Me tab's bag entry opens PropertyBagPage, which lists the props of
 * v1/prop/list_disposable_props with the counts of prop_bags_map; an owned rename card opens
 * EditNamePage, one not owned leads to VipDetailPage.
 */
@RunWith(RobolectricTestRunner::class)
class J41PropertyBagTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    private fun shows(text: String) = run.nodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** Signs in, taps the Me tab and its bag entry (MePage.getFunctionIcons), waits for [name] in the list. */
    private fun openBag(bag: String, name: String, more: (DataFolder) -> Unit = {}) {
        val data = DataFolder(folder.newFolder("data")).answer("v1/prop/list_disposable_props", bag).also(more)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.openBag(name)
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(name))
    }

    @Test
    fun listsTheOwnedPropsAndUsesARenameCard() {
        openBag(
            """{"props": [{"id": "r1", "name": "$CARD", "sub_type": 6}], "prop_bags_map": {"r1": {"id": "b1", "product_id": "r1", "count": 3}}}""",
            CARD,
        )
        run.node(hasText("x3")).assertExists()

        run.node(hasText(CARD)).performClick()
        run.settleUntil { topScreen is EditNamePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is EditNamePage)
    }

    @Test
    fun aRenameCardNotOwnedLeadsToVip() {
        // no prop_bags_map entry: count 0 → handleUnusedProperty
        openBag("""{"props": [{"id": "r1", "name": "$CARD", "sub_type": 6}]}""", CARD)
        run.node(hasText("x0")).assertExists()

        run.node(hasText(CARD)).performClick()
        run.settleUntil { topScreen is VipDetailPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is VipDetailPage)
    }

    @Test
    fun aTopCardIsUsedOnMyOpenRoom() {
        // sub type 18, owned: the first open room of v1/chat_room/my_rooms, confirm → v1/chat_room/use_top_card
        openBag(
            """{"props": [{"id": "t1", "name": "$TOP_CARD", "sub_type": 18}], "prop_bags_map": {"t1": {"id": "b1", "product_id": "t1", "count": 1}}}""",
            TOP_CARD,
        ) { it.answer("v1/chat_room/my_rooms", """{"items": [{"id": "r9", "name": "J41 room", "status": 1}]}""") }

        run.node(hasText(TOP_CARD)).performClick()
        val ok = run.text(Res.string.notification_friendship_ok_text)
        run.settleUntil { nodes(hasText(ok)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(ok)).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/chat_room/use_top_card" } }

        val use = run.backend.received.lastOrNull { it.path == "v1/chat_room/use_top_card" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", use != null)
        // form fields (query or body, by the stand-in's build)
        val fields = use!!.query + use.body
        assertEquals("r9" to "t1", fields["room_id"] to fields["product_id"])
    }

    private companion object {
        const val CARD = "J41 rename card"
        const val TOP_CARD = "J41 top card"
    }
}
