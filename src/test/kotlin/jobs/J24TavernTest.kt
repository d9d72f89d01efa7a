package jobs

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_menu_gift
import and.composeapp.generated.resources.give_away
import and.composeapp.generated.resources.party_tavern_subtitle_remain
import and.composeapp.generated.resources.send
import and.composeapp.generated.resources.tavern_im_prop_match_same_city
import and.composeapp.generated.resources.tavern_leave_dialog_exit
import and.composeapp.generated.resources.tavern_same_city_card
import and.composeapp.generated.resources.tavern_same_city_location_failed
import and.composeapp.generated.resources.tavern_welcome_card_task1
import and.composeapp.generated.resources.voice_room_cannot_enter_tavern_minimized
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.text.TextLayoutResult
import app.AppRun
import app.DataFolder
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import business.home.HomePage
import business.message.conversation.tavern.TavernIMPage
import business.message.conversation.tavern.TavernIMPageModel
import business.message.conversation.tavern.TavernPage
import business.message.widget.MessageBannerManager
import business.picture.BigPicturePage
import business.picture.BigPicturePageModel
import imlib.model.content.MessageType
import imlib.model.Operation
import library.widget.darkTextColor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * J24 Tavern (anonymous chat): TavernPage (a tavern card used from the property bag) shows my free matches left
 * (v1/relation/chat/anonymous/limit); "开始匹配" asks for a match (anonymous/create), polls
 * anonymous/get and, once it names someone, opens the anonymous chat TavernIMPage; tapped again while
 * matching it cancels (anonymous/delete). The chat shows the unlock hint and the welcome card over the messages; a
 * typed text goes out through the IM gateway and shows, and the + panel's gift entry opens the gift sheet. Its close
 * action opens the leave sheet (leave, or rematch with a gender); back while it is locked minimizes it to the floating
 * icon, which reopens it; once the two are friends it is unlocked: follow and more in the bar, and back just leaves.
 */
@RunWith(RobolectricTestRunner::class)
class J24TavernTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /** Opens the tavern page from the bag, after [first] (on the home page, whose party tab lists two rooms). */
    private fun openTavern(match: String, first: AppRun.() -> Unit = {}) {
        val data = DataFolder(folder.newFolder("data"))
            .answer("v1/relation/chat/anonymous/limit", """{"remain_apply_count": 3}""")
            .answer("v1/relation/chat/anonymous/get", match)
            .answer("v1/prop/list_disposable_props", """{"props": [{"id": "c8", "name": "$CARD", "sub_type": 8}], "prop_bags_map": {"c8": {"id": "b1", "product_id": "c8", "count": 1}}}""")
            .answer("v1/chat_room/list", """{"items": [${room("r1", ROOM)}, ${room("r2", ROOM_B)}]}""")
            .answer("v1/chat_room/enter", """{"chat_room": ${room("r1", ROOM)}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }.settle(1000)
        run.first()
        run.openBag(CARD).node(hasText(CARD)).performClick() // an owned tavern card (sub type 8)
        run.settleUntil { topScreen is TavernPage && backend.received.any { it.path == "v1/relation/chat/anonymous/limit" } }.settle(500)
    }

    @Test
    fun matchOpensTheAnonymousChat() {
        openTavern(STRANGER)

        run.node(hasText("开始匹配")).performClick()
        run.settleUntil { topScreen is TavernIMPage }

        val create = run.backend.received.singleOrNull { it.path == "v1/relation/chat/anonymous/create" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", create != null)
        assertEquals(0, Json.parseToJsonElement(create!!.rawBody.orEmpty()).jsonObject["gender_requirement"]?.jsonPrimitive?.int)
        assertTrue("top screen: ${run.topScreen} received ${run.backend.received.map { it.path }}", run.topScreen is TavernIMPage)
        assertTrue((run.topScreen as TavernIMPage).conversationId.contains("a9"))
        run.node(hasText(run.text(Res.string.tavern_welcome_card_task1))).assertExists()

        run.settleUntil(5000) { nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.settle(300)
        run.node(hasText(run.text(Res.string.send))).performClick()
        run.settleUntil(6000) { gateway.received.any { it.second == Operation.SendMessage } }.settle(500)
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendMessage })
        run.node(hasText(TEXT)).assertExists()
        run.node(hasText(HINT)).assertExists() // my text leaves the chat locked

        // the + (right of the emptied input) → the action panel's gift entry
        tap { it.maxBy { n -> n.boundsInRoot.bottom + n.boundsInRoot.right } }
        run.settle(500)
        // the gift entry's icon, over its title
        val gift = run.node(hasText(run.text(Res.string.chat_menu_gift))).fetchSemanticsNode().boundsInRoot
        tap { it.filter { n -> gift.center.x in n.boundsInRoot.left..n.boundsInRoot.right && n.boundsInRoot.bottom <= gift.top }.maxBy { n -> n.boundsInRoot.bottom } }
        run.settleUntil(5000) { nodes(hasText(text(Res.string.give_away))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.give_away))).assertExists()
    }

    /** The party tab's tavern card shows my free matches left (its subtitle for a count above 0) and opens the tavern. */
    @Test
    fun partyTabTavernCardOpensTheTavern() {
        val data = DataFolder(folder.newFolder("data")).answer("v1/relation/chat/anonymous/limit", """{"remain_apply_count": 3}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch().settleUntil { topScreen is HomePage }
        val subtitle = run.text(Res.string.party_tavern_subtitle_remain)
        run.settleUntil { nodes(hasText(subtitle)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(hasText(subtitle)).fetchSemanticsNodes().isNotEmpty())

        run.node(hasClickAction() and hasAnyDescendant(hasText(subtitle))).performClick()
        run.settleUntil { topScreen is TavernPage && nodes(hasText("开始匹配")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is TavernPage)
    }

    /** While nobody is found, a second tap cancels: the server is told to drop me from the queue and the page is idle again. */
    @Test
    fun cancellingAMatchLeavesTheQueue() {
        openTavern("{}")

        run.node(hasText("开始匹配")).performClick()
        run.settleUntil(5000) { nodes(hasText("匹配中…点击取消")).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText("匹配中…点击取消")).performClick()
        run.settleUntil(5000) { backend.received.any { it.path == "v1/relation/chat/anonymous/delete" } }.settle(500)

        assertTrue("received ${run.backend.received.map { it.path }}", run.backend.received.any { it.path == "v1/relation/chat/anonymous/delete" })
        run.node(hasText("开始匹配")).assertExists()
        assertTrue("top screen: ${run.topScreen}", run.topScreen is TavernPage)
    }

    /**
     * The chat's close action (the bar's right end) opens the leave sheet: 退出 tells the server (send_offline_message)
     * and goes back to the tavern page, with no floating icon. The sheet starts on the gender the chat was matched for
     * (女生 here): 重新匹配 does the same, and the tavern page starts a new match for women.
     */
    @Test
    fun theLeaveSheetLeavesOrRematches() {
        openTavern(STRANGER)
        openChat()
        run.toolbarMoreButton().performClick()
        run.settleUntil(5000) { nodes(hasText(text(Res.string.tavern_leave_dialog_exit))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.tavern_leave_dialog_exit))).performClick()
        run.settleUntil { topScreen is TavernPage && backend.received.any { it.path == LEAVE } }.settle(500)
        assertTrue("received ${run.backend.received.map { it.path }}", run.backend.received.any { it.path == LEAVE })
        assertTrue("top screen: ${run.topScreen}", run.topScreen is TavernPage && floatingIcon() == null)

        run.nodes(labelled("女生")).onLast().performClick()
        openChat()
        run.toolbarMoreButton().performClick()
        run.settleUntil(5000) { nodes(labelled("重新匹配")).fetchSemanticsNodes().isNotEmpty() }
        run.nodes(labelled("重新匹配")).onLast().performClick()
        run.settleUntil { backend.received.count { it.path == LEAVE } == 2 && backend.received.count { it.path == CREATE } == 3 }
        val genders = run.backend.received.filter { it.path == CREATE }
            .map { Json.parseToJsonElement(it.rawBody.orEmpty()).jsonObject["gender_requirement"]?.jsonPrimitive?.int }
        assertEquals("received ${run.backend.received.map { it.path }}", listOf(0, 2, 2), genders)
    }

    /**
     * A chat matched with the same-city card (it sends my located city) shows its banner. Back while the chat is locked minimizes it: the tavern
     * page shows the floating icon, and the icon reopens the chat with its banner, the stranger's earlier message, the
     * one sent meanwhile, and the time it had left. Minimized again, the locked (hidden) chat is not on the messages tab,
     * where a peer's chat shows.
     */
    @Test
    fun backWhileLockedMinimizesAndTheIconReopensTheChat() {
        openTavern(STRANGER)
        // located (location allowed; the device's fix of today, as requestLocInfo keeps it) in City 12-2 of Province 12
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        RuntimeEnvironment.getApplication().getSharedPreferences("ACCOUNT_m1", Context.MODE_PRIVATE).edit().putString("KV_LAST_LOCATION",
            """{"province": "Province 12", "city": "City 12-2", "district": "", "time": ${System.currentTimeMillis()}}""").commit()
        // the same-city card's use button, at the right of its row
        val card = run.node(hasText(run.text(Res.string.tavern_same_city_card))).fetchSemanticsNode().boundsInRoot
        tap { it.filter { n -> card.center.y in n.boundsInRoot.top..n.boundsInRoot.bottom }.maxBy { n -> n.boundsInRoot.right } }
        run.settleUntil { topScreen is TavernIMPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }.settle(500)
        val create = Json.parseToJsonElement(run.backend.received.single { it.path == CREATE }.rawBody.orEmpty()).jsonObject
        assertEquals(1, create["type"]?.jsonPrimitive?.int)
        assertEquals("120201", create["value"]?.jsonPrimitive?.content) // City 12-2's match code, as the location table gives it
        run.node(hasText(run.text(Res.string.tavern_im_prop_match_same_city))).assertExists()
        run.pushText(2401uL, "a9", STRANGER_NAME, EARLIER)
        run.settleUntil(5000) { nodes(hasText(EARLIER)).fetchSemanticsNodes().isNotEmpty() }
        val left = model().timeLeft
        tap { it.minBy { n -> n.boundsInRoot.top + n.boundsInRoot.left } } // the back icon
        run.settleUntil { topScreen is TavernPage && floatingIcon() != null }
        run.pushText(2402uL, "a9", STRANGER_NAME, MEANWHILE)
        run.settle(1000)
        tap { floatingIcon(it) }
        run.settleUntil { topScreen is TavernIMPage && nodes(hasText(MEANWHILE)).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasText(run.text(Res.string.tavern_im_prop_match_same_city))).assertExists()
        run.node(hasText(EARLIER)).assertExists()
        run.node(hasText(MEANWHILE)).assertExists()
        assertTrue("time left ${model().timeLeft} after $left", model().timeLeft in 1..left)

        tap { it.minBy { n -> n.boundsInRoot.top + n.boundsInRoot.left } }
        run.settleUntil { topScreen is TavernPage && floatingIcon() != null }
        repeat(2) { (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); run.settle(500) } // the tavern, the bag
        run.node(hasText("消息")).performClick()
        // a peer's text while the messages tab shows: its row, and no in-app banner (which would outlive this test)
        run.settleUntil(3000) { MessageBannerManager.currentHomePageTab == 2 }
        run.pushText(2404uL, "a3", PEER, "J24 from a peer")
        run.settleUntil(6000) { nodes(listed(PEER)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(run.listed(PEER)).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(run.listed(STRANGER_NAME)).fetchSemanticsNodes().isEmpty())
    }

    /**
     * Located in the southern hemisphere (no stored location; the device's last fix is in Sydney), the same-city card
     * finds no city: it says so (the location-failed toast) and starts no match.
     */
    @Test
    fun theSameCityCardSaysSoWhenItFindsNoCity() {
        openTavern(STRANGER)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)!!
        locations.allProviders.forEach {
            shadowOf(locations).setLastKnownLocation(it, Location(it).apply { latitude = -33.87; longitude = 151.21; time = System.currentTimeMillis() })
        }
        val card = run.node(hasText(run.text(Res.string.tavern_same_city_card))).fetchSemanticsNode().boundsInRoot
        tap { it.filter { n -> card.center.y in n.boundsInRoot.top..n.boundsInRoot.bottom }.maxBy { n -> n.boundsInRoot.right } }
        val failed = run.text(Res.string.tavern_same_city_location_failed)
        run.settleUntil(10000) { ShadowToast.showedToast(failed) }

        assertTrue(run.printScreen(), ShadowToast.showedToast(failed))
        assertTrue("received ${run.backend.received.map { it.path }}", run.backend.received.none { it.path == CREATE })
    }

    /**
     * With a room collapsed to its floating icon and the locked chat minimized, the party tab's card of another room
     * is refused with the tavern's toast, and the room is kept: no v1/chat_room/exit, its icon still shown.
     */
    @Test
    fun aMinimizedChatRefusesAnotherRoomAndKeepsTheHeldOne() {
        openTavern(STRANGER) {
            val partyTab = enterListedRoom(ROOM)
            collapseRoom()
            settleUntil(5000) { top === partyTab }.settle(1000)
        }
        openChat()
        tap { it.minBy { n -> n.boundsInRoot.top + n.boundsInRoot.left } } // the back icon
        run.settleUntil { topScreen is TavernPage && floatingIcon() != null }
        repeat(2) { (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed(); run.settle(500) } // the tavern, the bag
        run.node(hasText("派对")).performClick()
        run.settleUntil(5000) { nodes(hasText(ROOM_B)).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(ROOM_B)).performClick()
        run.settle(2000)

        assertTrue(ShadowToast.showedToast(run.text(Res.string.voice_room_cannot_enter_tavern_minimized)))
        assertTrue("received ${run.backend.received.map { it.path }}", run.backend.received.none { it.path == "v1/chat_room/exit" })
        // the room's icon over the page (the last clickable holding one: its power button)
        run.nodes(hasClickAction() and hasAnyChild(hasClickAction())).onLast().assertIsDisplayed()
    }

    /** Once the two are friends (my application accepted) the chat is unlocked: no hint, 关注 in the bar, and back just leaves. */
    @Test
    fun onceFriendsTheChatIsUnlocked() {
        openTavern(STRANGER)
        openChat()
        val apply = """{"apply_id": "ap24", "apply_time": ${System.currentTimeMillis()}, "status": 1,
            "sender": {"id": "a1", "name": "Tester"}, "target": {"id": "a9", "name": "Stranger"}}"""
        run.pushNotice(2403uL, 1, apply)
        run.settleUntil(5000) { nodes(hasText("关注")).fetchSemanticsNodes().isNotEmpty() }

        run.node(hasText("关注")).assertExists()
        run.node(hasText(HINT)).assertDoesNotExist()
        tap { it.minBy { n -> n.boundsInRoot.top + n.boundsInRoot.left } } // the back icon
        run.settleUntil { topScreen is TavernPage }.settle(1000)
        assertTrue("top screen: ${run.topScreen}", run.topScreen is TavernPage && floatingIcon() == null)
    }

    /** The + panel's titles read on its ground: white on the locked chat's near-black, dark once the chat is unlocked. */
    @Test
    fun theActionPanelsTitlesFollowTheChatsTheme() {
        openTavern(STRANGER)
        openChat()
        tap { it.maxBy { n -> n.boundsInRoot.bottom + n.boundsInRoot.right } } // the + (right of the empty input)
        run.settle(500)
        assertEquals(Color.White, giftTitleColor())

        run.pushNotice(2407uL, 1, """{"apply_id": "ap24", "apply_time": ${System.currentTimeMillis()}, "status": 1,
            "sender": {"id": "a1", "name": "Tester"}, "target": {"id": "a9", "name": "Stranger"}}""")
        run.settleUntil(5000) { nodes(hasText("关注")).fetchSemanticsNodes().isNotEmpty() }.settle(500)
        assertEquals(darkTextColor, giftTitleColor())
    }

    /** The stranger's picture and sticker: each, tapped, opens the viewer on itself. */
    @Test
    fun aTappedPictureOrStickerOpensOnItself() {
        openTavern(STRANGER)
        openChat()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        run.pushText(2405uL, "a9", STRANGER_NAME, """{"image": "$PICTURE"}""", type = MessageType.IMAGE)
        run.pushText(2406uL, "a9", STRANGER_NAME, """{"pack_id": "1", "name": "smile", "url": "$STICKER"}""", type = MessageType.EMOTION)
        run.settleUntil(6000) { pictureBubbles().size == 2 }.settle(500)

        val opened = (0..1).map { i ->
            pictureBubbles()[i].performClick()
            run.settleUntil { topScreen is BigPicturePage }
            val viewer = ViewModelProvider(run.top as ViewModelStoreOwner)[BigPicturePageModel::class.java]
            viewer.photos.getOrNull(viewer.initialPage)?.url.also {
                (run.top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                run.settleUntil { topScreen is TavernIMPage }.settle(500)
            }
        }
        assertEquals(setOf(PICTURE, STICKER), opened.toSet())
    }

    /** The stranger's picture, zoomed in the viewer by a double tap, is kept zoomed when the page is recreated (a rotation), and a double tap then zooms it back out. */
    @Test
    fun aPictureZoomedBeforeARotationZoomsBackOut() {
        openTavern(STRANGER)
        openChat()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        run.pushText(2405uL, "a9", STRANGER_NAME, """{"image": "$PICTURE"}""", type = MessageType.IMAGE)
        run.settleUntil(6000) { pictureBubbles().isNotEmpty() }.settle(500)
        pictureBubbles()[0].performClick()
        run.settleUntil { topScreen is BigPicturePage }.settle(1000)

        // the picture fills the viewer: its left edge moves out past the screen's as it zooms in
        fun picture() = run.nodes(IMAGE).let { all -> all[all.fetchSemanticsNodes().withIndex().maxBy { it.value.size.width }.index] }
        fun left() = picture().fetchSemanticsNode().positionInRoot.x
        val unzoomed = left()
        picture().performTouchInput { doubleClick() }
        run.settle(1500)
        assertTrue("left edge ${left()} unzoomed $unzoomed", left() < unzoomed - 100)

        run.top!!.recreate()
        run.settleUntil { topScreen is BigPicturePage }.settle(1500)
        assertTrue("left edge ${left()} after the rotation", left() < unzoomed - 100)
        picture().performTouchInput { doubleClick() }
        run.settle(1500)
        assertEquals(unzoomed, left(), 1f)
    }

    /** The chat's 100 dp picture and sticker bubbles (the avatars are smaller images). */
    private fun pictureBubbles() = run.nodes(IMAGE).let { all -> all.fetchSemanticsNodes().withIndex()
        .filter { it.value.size.width == (100 * it.value.layoutInfo.density.density).toInt() }.map { all[it.index] } }

    private fun openChat() {
        run.node(hasText("开始匹配")).performClick()
        run.settleUntil { topScreen is TavernIMPage && nodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }.settle(500)
    }

    /** Taps the clickable [pick] chooses from the top screen's clickables. */
    private fun tap(pick: (List<SemanticsNode>) -> SemanticsNode?) {
        val clickables = run.nodes(hasClickAction())
        val nodes = clickables.fetchSemanticsNodes()
        clickables[nodes.indexOf(pick(nodes) ?: throw AssertionError("nothing to tap\n${run.printScreen()}"))].performClick()
    }

    /** The floating icon: a 44 dp clickable at the screen's right edge. */
    private fun floatingIcon(nodes: List<SemanticsNode> = run.nodes(hasClickAction()).fetchSemanticsNodes()) = nodes.singleOrNull {
        val d = it.layoutInfo.density.density
        it.boundsInRoot.width.toInt() == (44 * d).toInt() && it.boundsInRoot.right > 380 * d
    }

    private fun giftTitleColor() = mutableListOf<TextLayoutResult>().also { layouts ->
        run.node(hasText(run.text(Res.string.chat_menu_gift))).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action?.invoke(layouts)
    }.single().layoutInput.style.color

    private fun labelled(label: String) = hasClickAction() and hasAnyDescendant(hasText(label, substring = true))

    private fun room(id: String, name: String) = """{"id": "$id", "name": "$name", "no": 1001, "status": 1, "creator_id": "a3"}"""

    private fun model() = ViewModelProvider(run.top as ViewModelStoreOwner)[TavernIMPageModel::class.java]

    private companion object {
        const val STRANGER_NAME = "J24 Stranger"
        const val PEER = "J24 Peer"
        const val STRANGER = """{"id": "a9", "name": "$STRANGER_NAME"}"""
        const val HINT = "相互发送消息超过30条，即可解锁对方主页"
        const val EARLIER = "J24 earlier from the stranger"
        const val MEANWHILE = "J24 sent while minimized"
        const val LEAVE = "v1/relation/chat/anonymous/send_offline_message"
        const val CREATE = "v1/relation/chat/anonymous/create"
        const val TEXT = "J24 hello stranger"
        const val PICTURE = "https://example.invalid/j24.png"
        const val STICKER = "https://example.invalid/j24-sticker.png"
        const val CARD = "J24 tavern card"
        const val ROOM = "J24 room"
        const val ROOM_B = "J24 room B"
        val IMAGE = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)
    }
}
