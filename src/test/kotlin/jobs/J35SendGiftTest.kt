package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.give_away
import and.composeapp.generated.resources.headline
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.common.parseMediator
import business.gift.GiftBroadcastHeadlinePage
import business.gift.GiftBroadcastPage
import business.gift.SelectGiftFriendPage
import business.home.HomePage
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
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

/**
 * J35 Send a gift: the mediator's sendGift link (as a push or H5 page hands it over) opens the gift
 * panel for a fixed receiver on the tab it names (no tab: the bag); the panel lists the gifts of v1/mall/list_products and its send button
 * posts v1/mall/send_gifts with the chosen gift and the receiver. In a voice room the bar's gift button opens the room's panel.
 */
@RunWith(RobolectricTestRunner::class)
class J35SendGiftTest {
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
    fun giftLinkOpensThePanelAndSendsAGift() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/mall/list_products", """{"items": [{"id": "g1", "name": "$GIFT", "price": 10}]}""")
            .answer("v1/payment/get_account_coin", """{"charge_coin": 100}""")
            // the receiver's profile (UserApi.getProfile of the fixed target)
            .answer("v1/account/profile", """{"account": {"id": "a2", "name": "$FRIEND"}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is HomePage)

        parseMediator("""welbelio-dm://dm/forward?param={"toPage":"sendGift","params":{"account_id":"a2","tab":"hot"}}""")
        // the receiver shows, the balance has loaded and the gifts were asked for (a cell shows its price, not its name)
        run.settleUntil { shows(FRIEND) && shows("100") && backend.received.any { it.path == "v1/mall/list_products" } }
        assertTrue(run.printScreen(), shows(FRIEND))
        run.settle(500) // the gift list's default pick lands just after its answer

        run.node(hasText(run.text(Res.string.give_away))).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/mall/send_gifts" } }
        val sent = run.backend.received.lastOrNull { it.path == "v1/mall/send_gifts" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", sent != null)
        val body = Json.parseToJsonElement(sent!!.rawBody ?: "{}").jsonObject
        assertEquals("g1", body["gift_id"]?.jsonPrimitive?.content)
        assertEquals(listOf("a2"), body["receiver_ids"]?.jsonArray?.map { it.jsonPrimitive.content })
        assertEquals("1", body["amount"]?.jsonPrimitive?.content)
    }

    @Test
    fun moreOpensTheFriendPickerAndSendsToThePick() {
        // Without a fixed receiver the panel offers the followings; 更多 opens SelectGiftFriendPage.
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/mall/list_products", """{"items": [{"id": "g1", "name": "$GIFT", "price": 10}]}""")
            .answer("v1/payment/get_account_coin", """{"charge_coin": 100}""")
            .answer(
                "v1/relation/follow_account/list_following",
                """{"items": [{"id": "f1", "self_account_id": "a1", "target_account_id": "a3"}],
                    "accounts_map": {"a1": {"id": "a1", "name": "Tester"}, "a3": {"id": "a3", "name": "$PAL"}}}""",
            )
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        parseMediator("""welbelio-dm://dm/forward?param={"toPage":"sendGift","params":{"tab":"hot"}}""")
        run.settleUntil { shows("更多") && shows(PAL) }
        assertTrue(run.printScreen(), shows(PAL))

        run.node(hasText("更多")).performClick()
        run.settleUntil { topScreen is SelectGiftFriendPage && shows(PAL) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", shows(PAL))
        run.nodes(hasText(PAL))[0].performClick()
        run.node(hasText("确定")).performClick()
        // back on HomePage, the panel reopens with the pick as the receiver
        run.settleUntil { topScreen is HomePage && shows(PAL) && shows("100") }
        // the new panel's gifts load 300 ms after it opens (MallGiftPanelModel): wait for the second list
        run.settleUntil { backend.received.count { it.path == "v1/mall/list_products" } >= 2 }
        run.settle(500)
        run.node(hasText(run.text(Res.string.give_away))).performClick()
        run.settleUntil { backend.received.any { it.path == "v1/mall/send_gifts" } }
        val sent = run.backend.received.lastOrNull { it.path == "v1/mall/send_gifts" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", sent != null)
        val body = Json.parseToJsonElement(sent!!.rawBody ?: "{}").jsonObject
        assertEquals(listOf("a3"), body["receiver_ids"]?.jsonArray?.map { it.jsonPrimitive.content })
    }

    /** In a voice room the bar's gift button opens the panel: a gift within the balance is sent to the checked seat, one beyond it opens the recharge sheet. */
    @Test
    fun roomPanelSendsWithinTheBalance() {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/chat_room/list", """{"items": [$ROOM], "accounts_map": {"a3": {"id": "a3", "name": "Host"}}}""")
            .answer("v1/chat_room/enter", ENTER)
            .answer("v1/mall/list_products", """{"items": [{"id": "g1", "name": "$GIFT", "price": 13}, {"id": "g2", "name": "$LILY", "price": 800}]}""")
            .answer("v1/payment/get_account_coin", """{"charge_coin": 645}""")
            .answer("v1/mall/send_gifts", """{"balance": 632}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.enterListedRoom("J35 room")
        // The input bar's round buttons with a click action: messages, then gift.
        run.nodes(hasClickAction() and hasParent(hasClickAction() and hasAnyDescendant(hasSetTextAction())))[1].performClick()
        run.settleUntil { shows("645") && shows(LILY) }
        run.settle(500) // the first gift is picked just after the list's answer

        // A tap on the picked gift starts a combo; its count goes out when the combo's countdown ends.
        run.node(hasText(run.text(Res.string.give_away))).performClick()
        run.settleUntil(6000) { backend.received.any { it.path == "v1/mall/send_gifts" } && shows("632") }
        val sent = run.backend.received.single { it.path == "v1/mall/send_gifts" }
        val body = Json.parseToJsonElement(sent.rawBody ?: "{}").jsonObject
        assertEquals("g1", body["gift_id"]?.jsonPrimitive?.content)
        assertEquals(listOf("a3"), body["receiver_ids"]?.jsonArray?.map { it.jsonPrimitive.content })
        assertEquals("1", body["amount"]?.jsonPrimitive?.content)
        assertTrue(run.printScreen(), shows("632"))

        // 800 coins is beyond the balance: the recharge sheet opens and nothing more is sent.
        run.node(hasText(LILY)).performClick()
        run.settle(300)
        run.node(hasText(run.text(Res.string.give_away))).performClick()
        run.settleUntil(3000) { shows("充值金币") }
        assertTrue(run.printScreen(), shows("还需要 800 金币"))
        assertEquals(1, run.backend.received.count { it.path == "v1/mall/send_gifts" })
    }

    /**
     * A headline broadcast (v1/make_friends/gift_broadcast_home) shows on the party tab; its arrow opens the gift-broadcast
     * page, whose headline button opens the headline list (v1/make_friends/list_gift_broadcasts, type 2).
     */
    @Test
    fun partyTabHeadlineOpensTheGiftBroadcasts() {
        val data = DataFolder(folder.newFolder("data"))
            .answer(
                "v1/make_friends/gift_broadcast_home",
                """{"headline_broadcasts": [{"sender_id": "a5", "receiver_id": "a2", "gift_id": "g1", "gift_name": "$GIFT", "gift_number": 9, "level": 2}],
                    "accounts_map": {"a5": {"id": "a5", "name": "$SENDER"}, "a2": {"id": "a2", "name": "$FRIEND"}}}""",
            )
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.settleUntil { shows(SENDER) }
        assertTrue(run.printScreen(), shows(SENDER) && shows(FRIEND))

        run.tapActionBeside(SENDER) // the arrow at the broadcast's right end
        run.settleUntil { topScreen is GiftBroadcastPage && shows(SENDER) }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is GiftBroadcastPage)
        assertTrue(run.printScreen(), shows(SENDER))

        run.node(hasText(run.text(Res.string.headline))).performClick()
        run.settleUntil { topScreen is GiftBroadcastHeadlinePage && backend.received.any { it.path == "v1/make_friends/list_gift_broadcasts" } }
        assertTrue("top screen: ${run.topScreen}", run.topScreen is GiftBroadcastHeadlinePage)
        assertEquals("2", run.backend.received.last { it.path == "v1/make_friends/list_gift_broadcasts" }.query["type"])
    }

    /** Two served headlines take the party tab's strip in turn: the first, then (after its 4 s wait and slide) the second. */
    @Test
    fun partyTabHeadlinesRotate() {
        val headline = { sender: String -> """{"sender_id": "$sender", "receiver_id": "a2", "gift_id": "g1", "gift_name": "$GIFT", "gift_number": 9, "level": 2}""" }
        val data = DataFolder(folder.newFolder("data")).answer(
            "v1/make_friends/gift_broadcast_home",
            """{"headline_broadcasts": [${headline("a5")}, ${headline("a6")}], "accounts_map": {"a5": {"id": "a5", "name": "$SENDER"},
                "a6": {"id": "a6", "name": "$SENDER2"}, "a2": {"id": "a2", "name": "$FRIEND"}}}""",
        )
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        run.settleUntil { inStrip(SENDER) }
        assertTrue(run.printScreen(), inStrip(SENDER) && !inStrip(SENDER2))
        run.settleUntil { inStrip(SENDER2) && !inStrip(SENDER) }
        assertTrue(run.printScreen(), inStrip(SENDER2) && !inStrip(SENDER))
    }

    /** [text] shows in the strip's slot (the one below it is clipped away). */
    private fun inStrip(text: String) = run.nodes(hasText(text)).fetchSemanticsNodes().any { it.boundsInRoot.height > 0f }

    private companion object {
        const val SENDER = "J35 sender"
        const val SENDER2 = "J35 second sender"
        const val LILY = "J35 lily"
        const val ROOM = """{"id": "r1", "name": "J35 room", "no": 1001, "status": 1, "creator_id": "a3", "online_num": 3}"""
        const val ENTER = """{"chat_room": $ROOM, "seats": [{"no": 0, "type": 1, "member_id": "a3", "mic_status": 1}],
            "room_members_map": {"a3": {"room_id": "r1", "member_role": 2, "member_info": {"id": "a3", "name": "Host"}}}}"""
        const val GIFT = "J35 rose"
        const val FRIEND = "J35 friend"
        const val PAL = "J35 pal"
    }
}
