package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_cart_checkout
import and.composeapp.generated.resources.mall_cart_checkout_empty
import and.composeapp.generated.resources.mall_cart_preview
import and.composeapp.generated.resources.mall_decoration_immediate_use
import and.composeapp.generated.resources.mall_decoration_title
import and.composeapp.generated.resources.mall_preview_buy_now
import and.composeapp.generated.resources.mall_product_type_frame
import and.composeapp.generated.resources.me_page_coins_market
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.activity.ComponentActivity
import app.AppRun
import app.DataFolder
import business.home.HomePage
import business.mall.MallCartStore
import business.mall.MallDressPreviewPage
import business.mall.MallPage
import business.mall.MyDecorationPage
import org.jetbrains.compose.resources.StringResource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * J40 Mall and decorations: the Me tab's mall entry opens MallPage, whose hot tab shows the
 * products of v2/mall/list_prop_products; a product's preview buys it with coins through
 * v2/prop/buy_from_mall; my decorations wear an owned avatar or frame through v1/prop/wear.
 */
@RunWith(RobolectricTestRunner::class)
class J40MallTest {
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

    @Test
    fun mallShowsProductsAndBuysOneWithCoins() {
        openMall("""{"items": [{"id": "d1", "name": "$FRAME", "price": 120, "sub_type": 1}]}""")
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(FRAME))

        // Every hot section asks the same path here, so the product shows in each: take the first.
        run.nodes(hasText(FRAME))[0].performClick()
        run.settleUntil { shows(run.text(Res.string.mall_preview_buy_now)) }
        assertTrue(run.printScreen(), shows(run.text(Res.string.mall_preview_buy_now)))
        run.node(hasText(run.text(Res.string.mall_preview_buy_now))).performClick()
        run.settleUntil { backend.received.any { it.path == "v2/prop/buy_from_mall" } }

        val buy = run.backend.received.lastOrNull { it.path == "v2/prop/buy_from_mall" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", buy != null)
        // form fields (query or body, by the stand-in's build)
        assertEquals("d1", (buy!!.query + buy.body)["product_id"] ?: buy.rawBody)
    }

    @Test
    fun cartPreviewOpensTheDressPreview() {
        addDressToCart("d3")
        openCart(Res.string.mall_cart_preview)
        // Several cart texts read the same placeholder: the preview button is the first of the two
        // clickable ones in the sheet's bottom bar (preview, then checkout).
        run.nodes(hasText(run.text(Res.string.mall_cart_preview)) and hasClickAction() and bottomBar)[0].performClick()
        run.settleUntil { topScreen is MallDressPreviewPage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MallDressPreviewPage)
    }

    @Test
    fun cartCheckoutWithNothingSelectedSaysSo() {
        addDressToCart("d4")
        MallCartStore.setAllSelected(false)
        openCart(Res.string.mall_cart_checkout)
        // the checkout button: the second of the two clickable ones in the sheet's bottom bar
        run.nodes(hasText(run.text(Res.string.mall_cart_checkout)) and hasClickAction() and bottomBar).onLast().performClick()
        run.settle(500)
        assertEquals(run.text(Res.string.mall_cart_checkout_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun myDecorationsListOwnedAvatarsOnlyAndWearAvatarAndFrame() {
        // AvatarPageView keeps owned items and free system ones (source type 4), drops the rest
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/prop/list_avatars",
            """{"items": [{"have": true, "avatar": {"id": "av1", "name": "$OWNED", "cover": "c1"}},
                          {"have": false, "source_type": 1, "avatar": {"id": "av2", "name": "J40 not owned", "cover": "c2"}}]}""",
        ).answer(
            "v1/prop/list_avatar_frames",
            """{"items": [{"have": true, "avatar_frame": {"id": "fr1", "name": "$FRAME", "cover": "f1"}}]}""",
        )
        // My decorations: the Me tab's icon row
        openMe(data, Res.string.mall_decoration_title)
        run.settleUntil { topScreen is MyDecorationPage && shows(OWNED) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(OWNED))
        assertTrue(run.printScreen(), !shows("J40 not owned"))

        // an owned avatar's card (the clickable above its name) opens its dialog; the use button wears it
        // (v1/prop/wear)
        val avatarCard = { run.node(hasClickAction() and hasParent(hasAnyChild(hasText(OWNED)))) }
        avatarCard().performClick()
        useAndWear("av1")

        // a later tab's text reads the same cut key: the frame tab comes first
        val frameTab = { run.nodes(hasText(run.text(Res.string.mall_product_type_frame)))[0].performClick(); run.settleUntil { shows(FRAME) } }
        frameTab()
        // the owned frame's image (the card after the no-frame one) opens the frame dialog; its use
        // button wears it
        val frameCard = { run.nodes(hasClickAction() and hasParent(hasParent(hasAnyChild(hasText(FRAME))))).onLast().performScrollTo() }
        frameCard().performClick()
        useAndWear("fr1")

        // the page opened again marks what the account wears: it ignores a tap on a worn one, so no dialog opens
        (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        run.settleUntil { topScreen is HomePage && nodes(hasText(text(Res.string.mall_decoration_title))).fetchSemanticsNodes().isNotEmpty() }
        run.openMeEntry(run.text(Res.string.mall_decoration_title))
        run.settleUntil { topScreen is MyDecorationPage && shows(OWNED) }
        tapShowsNoDialog(avatarCard)
        frameTab()
        tapShowsNoDialog(frameCard)
    }

    /** Signs in with [data] and opens the Me tab's [entry]. */
    private fun openMe(data: DataFolder, entry: StringResource) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openMeEntry(run.text(entry))
    }

    /** Signs in and opens the mall from the Me tab, until it shows [FRAME] of the served [products] (v2/mall/list_prop_products). */
    private fun openMall(products: String) {
        openMe(DataFolder(folder.newFolder("data")).answer("v2/mall/list_prop_products", products), Res.string.me_page_coins_market)
        run.settleUntil { topScreen is MallPage && shows(FRAME) }
    }

    /** Opens the mall with one dress [FRAME] served as [id] and taps its card's cart icon (MallProductAddCartButton): a bare clickable image beside its price. */
    private fun addDressToCart(id: String) {
        openMall("""{"items": [{"id": "$id", "name": "$FRAME", "price": 120, "sub_type": 3}]}""")
        val bare = SemanticsMatcher("bare") { n -> SemanticsProperties.Text !in n.config && n.children.isEmpty() }
        run.nodes(hasClickAction() and bare and hasParent(hasAnyChild(hasText(FRAME))))[0].performClick()
        run.settle(500)
    }

    /** Taps the floating cart button, which carries the cart's count (the cart store outlives a test: read it), until the sheet shows [shown]. */
    private fun openCart(shown: StringResource) {
        val count = MallCartStore.getTotalCount()
        assertTrue("cart count $count", count >= 1)
        run.node(hasClickAction() and hasAnyChild(hasText(count.toString()))).performClick()
        run.settleUntil { shows(run.text(shown)) }
    }

    /** What lies in the cart sheet's bottom bar. */
    private val bottomBar = SemanticsMatcher("in the bottom bar") { n -> n.boundsInRoot.top > 300 * n.layoutInfo.density.density }

    /** Taps the open dialog's use button: v1/prop/wear goes out with [productId]. */
    private fun useAndWear(productId: String) {
        run.settleUntil { nodes(use).fetchSemanticsNodes().isNotEmpty() }
        run.node(use).performClick()
        val sent = "\"product_id\":\"$productId\""
        run.settleUntil(5000) { backend.received.any { it.path == "v1/prop/wear" && it.rawBody.orEmpty().contains(sent) } }
        val wear = run.backend.received.last { it.path == "v1/prop/wear" }
        assertTrue(wear.toString(), wear.rawBody.orEmpty().contains(sent))
    }

    /** Taps [card]: no dialog with a use button opens. */
    private fun tapShowsNoDialog(card: () -> SemanticsNodeInteraction) {
        card().performClick()
        run.settle(1000)
        assertTrue(run.printScreen(), run.nodes(use).fetchSemanticsNodes().isEmpty())
    }

    /** A decoration dialog's use button. */
    private val use by lazy { hasText(run.text(Res.string.mall_decoration_immediate_use)) and hasClickAction() }

    private companion object {
        const val OWNED = "J40 owned avatar"
        const val FRAME = "J40 frame"
    }
}
