package jobs

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.game.capsuleMachine.CapsuleMachinePage
import business.game.capsuleMachine.CapsuleRecordPage
import business.game.capsuleMachine.CapsuleShopPage
import business.game.capsuleMachine.GiftRankPage
import business.home.HomePage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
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
 * J58 Capsule (gacha) machine, KorGE stand-in: signed in, a post's link to it opens
 * CapsuleMachinePage, which asks v1/capsule/state and shows the balance and prize pool it gets (its
 * scene runs on the KorGE stand-in); a prize of the pool opens its GiftRankPage (v1/capsule/gift_rank).
 * Its score shop (积分商店) exchanges points for a product through v1/capsule/exchange; a limited-time gift
 * pack is bought for coins (v1/capsule/buy_gift_pack). Nothing is drawn or paid.
 */
@RunWith(RobolectricTestRunner::class)
class J58CapsuleMachineTest {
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
    fun machineShowsBalanceAndPoolAndAPrizeOpensItsRank() {
        openMachine(DataFolder(folder.newFolder("data")).answer("v1/capsule/state", STATE), PRIZE)
        assertTrue("top screen: ${run.topScreen}", run.topScreen is CapsuleMachinePage)
        assertTrue(run.printScreen(), run.nodes(hasText("4321")).fetchSemanticsNodes().isNotEmpty())

        // A prize of the pool opens the rank of those who won it.
        run.node(hasText(PRIZE)).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/capsule/gift_rank" } }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is GiftRankPage)
        assertEquals("p-moon", run.backend.received.first { it.path == "v1/capsule/gift_rank" }.query["product_code"])
        assertTrue(run.backend.received.none { it.path == "v1/capsule/draw" })
    }

    @Test
    fun drawButtonAsksForOneDraw() {
        // The single-draw button sits at the page's foot: on a phone's screen it is tapped, and v1/capsule/draw asked.
        openMachine(DataFolder(folder.newFolder("data")).answer("v1/capsule/state", STATE), "抽一次")
        run.node(hasText("抽一次")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/capsule/draw" } }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/capsule/draw" }.rawBody.orEmpty()).jsonObject
        assertEquals("1", body["draw_type"]?.jsonPrimitive?.content)
    }

    @Test
    fun scoreShopExchangesAProduct() {
        // 积分商店 lists v1/capsule/score_products; 兑换 on an affordable one posts v1/capsule/exchange and counts it.
        openMachine(DataFolder(folder.newFolder("data"))
            .answer("v1/capsule/state", """{"score": 50}""")
            .answer("v1/capsule/score_products", """[{"name": "J58 Star badge", "code": "s1", "prize": 30, "limit": 1}]"""), "积分商店")
        run.node(hasText("积分商店")).performClick()
        run.settleUntil { topScreen is CapsuleShopPage && nodes(hasText("限兑 0/1")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText("限兑 0/1")).fetchSemanticsNodes().isNotEmpty())

        run.node(hasText("兑换")).performClick()
        run.settleUntil(5000) { nodes(hasText("限兑 1/1")).fetchSemanticsNodes().isNotEmpty() }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/capsule/exchange" }.rawBody.orEmpty()).jsonObject
        assertEquals("s1", body["product_code"]?.jsonPrimitive?.content)
        assertEquals("1", body["count"]?.jsonPrimitive?.content)
        assertTrue(run.printScreen(), run.nodes(hasText("限兑 1/1")).fetchSemanticsNodes().isNotEmpty())
    }

    /** A refused exchange toasts its refusal, not 兑换成功, and the product's count stays. */
    @Test
    fun aRefusedExchangeIsNotCounted() {
        openMachine(DataFolder(folder.newFolder("data"))
            .answer("v1/capsule/state", """{"score": 50}""")
            .answer("v1/capsule/score_products", """[{"name": "J58 Star badge", "code": "s1", "prize": 30, "limit": 1}]""")
            .answer("v1/capsule/exchange.error", """{"code": 30001, "msg": "J58 exchange refused"}"""), "积分商店")
        run.node(hasText("积分商店")).performClick()
        run.settleUntil { topScreen is CapsuleShopPage && nodes(hasText("限兑 0/1")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("兑换")).performClick()
        run.settleUntil(3000) { ShadowToast.showedToast("兑换成功") }

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("J58 exchange refused") && !ShadowToast.showedToast("兑换成功"))
        assertTrue(run.printScreen(), run.nodes(hasText("限兑 0/1")).fetchSemanticsNodes().isNotEmpty())
    }

    /** The 扭蛋券 balance opens the ticket exchange: two chosen (+) and 兑换 post v1/capsule/exchange_ticket, and the balances show its reply. */
    @Test
    fun ticketBalanceBuysTicketsWithCoins() {
        openMachine(DataFolder(folder.newFolder("data")).answer("v1/capsule/state", STATE)
            .answer("v1/capsule/exchange_ticket", """{"ticket_count": 12, "coin_balance": 4301}"""), "扭蛋券")
        run.node(hasText("扭蛋券")).performClick()
        run.settleUntil(3000) { nodes(hasText("兑换扭蛋券")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("+")).performClick()
        run.settle(300)
        run.node(hasText("兑换")).performClick()
        run.settleUntil(5000) { nodes(hasText("12")).fetchSemanticsNodes().isNotEmpty() }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/capsule/exchange_ticket" }.rawBody.orEmpty()).jsonObject
        assertEquals("2", body["to_exchange_count"]?.jsonPrimitive?.content)
        assertTrue(run.printScreen(), run.nodes(hasText("12")).fetchSemanticsNodes().isNotEmpty() && run.nodes(hasText("4301")).fetchSemanticsNodes().isNotEmpty())
    }

    /** A limited-time gift pack (the state's has_available_gift_pack, v1/capsule/list_gift_packs) opens its purchase; buying posts v1/capsule/buy_gift_pack. */
    @Test
    fun aGiftPackIsBought() {
        openGiftPack(DataFolder(folder.newFolder("data")))
        run.settleUntil(5000) { backend.received.any { it.path == "v1/capsule/buy_gift_pack" } }

        val body = Json.parseToJsonElement(run.backend.received.single { it.path == "v1/capsule/buy_gift_pack" }.rawBody.orEmpty()).jsonObject
        assertEquals("g1", body["product_code"]?.jsonPrimitive?.content)
    }

    /** A refused pack buy toasts its refusal, not 购买成功, and the purchase dialog stays. */
    @Test
    fun aRefusedGiftPackIsNotBought() {
        openGiftPack(DataFolder(folder.newFolder("data")).answer("v1/capsule/buy_gift_pack.error", """{"code": 30001, "msg": "J58 refused"}"""))
        run.settleUntil(3000) { ShadowToast.showedToast("购买成功") }

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("J58 refused") && !ShadowToast.showedToast("购买成功"))
        assertTrue(run.printScreen(), run.nodes(hasText("60 金币购买")).fetchSemanticsNodes().isNotEmpty())
    }

    /** Two identical draws in the machine's 记录 (扭蛋记录) show as two rows; the page stays open. */
    @Test
    fun twoEqualDrawsShowAsTwoRecords() {
        val draw = """{"product_code": "p-star", "product_name": "$DRAWN", "product_level": 3, "time": {"created_at": 1700000000000}}"""
        openMachine(DataFolder(folder.newFolder("data")).answer("v1/capsule/state", STATE)
            .answer("v1/capsule/list_draw_logs", """{"items": [$draw, $draw], "page_more": false}"""), "记录")
        run.node(hasText("记录")).performClick()
        run.settleUntil { topScreen is CapsuleRecordPage && nodes(hasText(DRAWN, substring = true)).fetchSemanticsNodes().isNotEmpty() }.settle(500)

        assertTrue("top screen: ${run.topScreen}", run.topScreen is CapsuleRecordPage)
        assertEquals(run.printScreen(), 2, run.nodes(hasText(DRAWN, substring = true)).fetchSemanticsNodes().size)
    }

    /** [openMachine] with a limited-time pack (has_available_gift_pack, v1/capsule/list_gift_packs); the pack, then its 金币购买. */
    private fun openGiftPack(data: DataFolder) {
        openMachine(data.answer("v1/capsule/state", """{"coin_balance": 4321, "has_available_gift_pack": true}""")
            .answer("v1/capsule/list_gift_packs", """[{"name": "$PACK", "code": "g1", "price": 60}]"""), PACK)
        run.node(hasText(PACK)).performClick()
        run.settleUntil(3000) { nodes(hasText("60 金币购买")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("60 金币购买")).performClick()
    }

    /**
     * Signs in with [data]; 社区 → a recommended post linking to the machine (jump_to damie_capsule_machine) → its detail
     * page → its picture (FeedDetailInfo: a linked post's picture opens its link) opens CapsuleMachinePage, until it shows [shown].
     */
    private fun openMachine(data: DataFolder, shown: String) {
        run = AppRun(data.answer("v4/feed/list_recommend", POST).dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.openPostLinkOf(POSTER)
        run.settleUntil { topScreen is CapsuleMachinePage && nodes(hasText(shown)).fetchSemanticsNodes().isNotEmpty() }
    }

    private companion object {
        const val PRIZE = "J58 Moon capsule"
        const val PACK = "J58 Starter pack"
        const val DRAWN = "J58 Star capsule"
        const val POSTER = "J58 poster"

        /** One recommended post by a3 with one picture and a link to the capsule machine (Feed's jump_to). */
        const val POST = """
        {
          "items": [{"feed_content": {"id": "f1", "account_id": "a3", "content": "J58 try the machine", "pictures": [{"url": "", "width": 100, "height": 100}], "jump_to": "damie_capsule_machine"}}],
          "account_simple_info_map": {"a3": {"id": "a3", "name": "$POSTER"}},
          "page_more": false
        }
        """

        /** CapsuleStateReply (decoded strictly): the balance and one prize (product_type 0: not coins). */
        const val STATE = """
        {"coin_balance": 4321, "ticket_count": 2, "score": 7,
         "product_pool": [{"code": "p-moon", "name": "$PRIZE", "level": 3, "obtained_count": 1}]}
        """
    }
}
