package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.marriage_divorce_apply
import and.composeapp.generated.resources.marriage_divorce_apply_failure_toast
import and.composeapp.generated.resources.marriage_ring_page_title
import and.composeapp.generated.resources.propose_add_and_wear
import and.composeapp.generated.resources.propose_add_and_wear_toast
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.AppRun
import app.DataFolder
import business.account.model.singleton.AccountManager
import business.home.HomePage
import business.marriage.DivorcePage
import business.message.AddLoversRingPage
import business.message.LoversNestPage
import business.message.LoversNestViewModel
import business.model.bean.Account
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

/** Up to this long for the app's cold start to reach HomePage (splash, Business.init) on a slow machine. */
private const val STARTUP = 20_000L

/**
 * J44 Marriage: from one's lovers' nest (opened as the side drawer does), the partner served by
 * v1/relation_bind/cp_relation_detail is the one the divorce is asked of; DivorcePage sends the
 * typed reason to v1/relation_unbind_apply/submit and closes.
 */
@RunWith(RobolectricTestRunner::class)
class J44MarriageTest {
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
    fun divorceAsksTheServedPartner() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/relation_bind/cp_relation_detail", RELATION)
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        // DrawerContainer's "my lovers' nest" entry
        navigate(LoversNestPage(AccountManager.accountId, "侧边栏"))
        run.settleUntil { topScreen is LoversNestPage && nodes(hasText(PARTNER)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is LoversNestPage)
        run.node(hasText(PARTNER)).assertExists()

        // The more menu's "协议解除关系" entry opens DivorcePage with the other partner (its label is
        // matched against a string resource, a placeholder here, so the entry's own call is made).
        val nest = ViewModelProvider(run.top as ViewModelStoreOwner)[LoversNestViewModel::class.java]
        navigate(DivorcePage(nest.other.toString()))
        run.settleUntil { topScreen is DivorcePage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasSetTextAction()).performTextInput(REASON)
        run.nodes(hasText(run.text(Res.string.marriage_divorce_apply))).onLast().performClick()
        run.settleUntil { topScreen !is DivorcePage }

        val apply = run.backend.received.lastOrNull { it.path == "v1/relation_unbind_apply/submit" }
        assertEquals(mapOf("friend_id" to "a2", "relation_type" to "1", "apply_reason" to REASON), apply?.body)
        assertTrue("top screen: ${run.topScreen}", run.topScreen is LoversNestPage)
    }

    @Test
    fun addsAndWearsARingFromTheBag() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation_bind/cp_relation_detail", RELATION)
            .answer("v1/prop/list_bags", BAG)
            .answer("v1/relation_bind/cp_relation/add_ring", """{"prop_id": "bp1"}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        navigate(LoversNestPage(AccountManager.accountId, "侧边栏"))
        run.settleUntil { topScreen is LoversNestPage && nodes(hasText(PARTNER)).fetchSemanticsNodes().isNotEmpty() }

        // one's own nest: the ring section's title opens AddLoversRingPage with the relation
        run.node(hasText(run.text(Res.string.marriage_ring_page_title))).performClick()
        // the bag's ring tile shows its count once the page has loaded
        run.settleUntil { topScreen is AddLoversRingPage && nodes(hasText("×1")).fetchSemanticsNodes().isNotEmpty() }
        run.settle(300)
        // the bag's first ring is preselected: the bottom button, then the dialog's same-named button
        run.nodes(hasText(run.text(Res.string.propose_add_and_wear))).onLast().performClick()
        run.settleUntil { nodes(hasText(RING)).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(hasText(run.text(Res.string.propose_add_and_wear))).onLast().performClick()
        run.settleUntil { backend.received.any { it.path == "v1/relation_bind/cp_relation/change_ring" } }

        val add = run.backend.received.lastOrNull { it.path == "v1/relation_bind/cp_relation/add_ring" }?.body
        assertEquals(mapOf("relation_id" to "rb1", "product_id" to "r1"), add)
        val change = run.backend.received.lastOrNull { it.path == "v1/relation_bind/cp_relation/change_ring" }?.body
        assertEquals(mapOf("relation_id" to "rb1", "product_id" to "r1", "bind_prop_id" to "bp1"), change)
        run.settle(300)
        assertTrue(ShadowToast.showedToast(run.text(Res.string.propose_add_and_wear_toast)))
    }

    @Test
    fun anEmptyReasonIsRefusedWithoutARequest() {
        run = AppRun(folder.newFolder("data"), compose).begin().signedIn(SIGNED_IN).launch().settleUntil(STARTUP) { topScreen is HomePage }
        // The nest's divorce entry passes the partner as Account JSON (Account.toString)
        navigate(DivorcePage(Account().apply { id = "a2"; name = PARTNER }.toString()))
        run.settleUntil { topScreen is DivorcePage && nodes(hasText(PARTNER)).fetchSemanticsNodes().isNotEmpty() }

        run.nodes(hasText(run.text(Res.string.marriage_divorce_apply))).onLast().performClick()
        run.settle(500)

        assertTrue(ShadowToast.showedToast(run.text(Res.string.marriage_divorce_apply_failure_toast)))
        assertTrue(run.backend.received.none { it.path == "v1/relation_unbind_apply/submit" })
        assertTrue("top screen: ${run.topScreen}", run.topScreen is DivorcePage)
    }

    private companion object {
        const val PARTNER = "J44 Partner"
        const val REASON = "J44 we agreed to part"

        const val RING = "J44 Silver Ring"

        /** BagPropertyContainer: one ring in the bag, its product in props_map. */
        const val BAG = """
        {
          "items": [{"id": "bag1", "product_id": "r1", "prop_type": 9, "count": 1}],
          "props_map": {"r1": {"id": "r1", "name": "$RING"}},
          "page_more": false
        }
        """

        /** CPRelationDetail: the signed-in a1 is the sender, so the receiver a2 is `other`. */
        const val RELATION = """
        {
          "relation_bind": {"id": "rb1", "relation_type": 1, "time": {"created_at": 1765800000000}},
          "sender": {"id": "a1", "name": "Tester"},
          "receiver": {"id": "a2", "name": "$PARTNER"}
        }
        """
    }
}
