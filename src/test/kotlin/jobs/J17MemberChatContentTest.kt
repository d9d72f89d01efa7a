package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_choose_background
import and.composeapp.generated.resources.chat_menu_library
import and.composeapp.generated.resources.chat_menu_question
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.common_unsupported_content
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.i_know
import and.composeapp.generated.resources.king_game_input_hint
import and.composeapp.generated.resources.mate_task_finish
import and.composeapp.generated.resources.msg_menu_set_background
import and.composeapp.generated.resources.report_upload_image_failure
import and.composeapp.generated.resources.send
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.AppRun
import app.DataFolder
import business.community.PersonMainPage
import business.community.editpic.EditPicturePage
import business.community.relation.RelationSpacePage
import business.find.MateCenterPage
import business.friendship.AgencySignInvitePage
import business.home.HomePage
import business.me.CropPicturePage
import business.me.TestDetailPage
import business.message.conversation.MessageMoreMenuPage
import business.message.conversation.member.MemberIMPage
import business.message.room.voice.VoiceRoomIMPage
import business.picture.SelectPicturePage
import imlib.model.Operation
import imlib.model.content.MessageType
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
import org.jetbrains.compose.resources.StringResource
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * J17 Chat one-to-one, what the chat draws and does: a peer's voice message, gift and sticker each in their own
 * layout; a link opens its page, the peer's avatar their person page; a picture from the + panel goes out through the
 * IM gateway, and its question game invites the peer; a post's 私聊 entry shares the post before the first text.
 */
@RunWith(RobolectricTestRunner::class)
class J17MemberChatContentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var run: AppRun

    @After
    fun stop() {
        if (::run.isInitialized) run.stop()
    }

    /** Signed in with [data], a2 ([PEER]) sends me a text; the messages tab's row opens the chat, past the chat-play guide. */
    private fun openChat(data: DataFolder) {
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushText(1711uL, "a2", PEER, "J17 hi")
        run.openFromMessages(PEER).settleUntil { topScreen is MemberIMPage && nodes(hasText(text(Res.string.i_know))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.i_know))).performClick()
        run.settle(300)
    }

    /** The + (right of the empty input, its hint), then, once the panel slid in, the tile over [title]. */
    private fun openPlusPanelEntry(title: StringResource) {
        run.tapActionBeside(run.text(Res.string.king_game_input_hint))
        val titled = hasText(run.text(title))
        val screenBottom = run.screen()[0].fetchSemanticsNode().boundsInRoot.bottom
        run.settleUntil(3000) { nodes(titled).fetchSemanticsNodes().any { it.boundsInRoot.bottom in 1f..screenBottom } }
        val entry = run.node(titled).fetchSemanticsNode().boundsInRoot
        val clickables = run.nodes(hasClickAction())
        val nodes = clickables.fetchSemanticsNodes()
        clickables[nodes.indexOf(nodes.filter { entry.center.x in it.boundsInRoot.left..it.boundsInRoot.right && it.boundsInRoot.bottom <= entry.top }
            .maxBy { it.boundsInRoot.bottom })].performClick()
    }

    /**
     * A peer's voice message, gift and sticker each show in their own layout, none as unsupported; the line under
     * the title shows the peer online (v1/account/batch_get_account_onlines).
     */
    @Test
    fun aPeersVoiceGiftAndStickerShowInTheirOwnLayouts() {
        openChat(DataFolder(folder.newFolder("data")).answer("v1/account/batch_get_account_onlines", """{"a2": {"is_online": true}}"""))
        run.pushText(1712uL, "a2", PEER, """{"pack_id": "1", "name": "smile", "url": ""}""", type = MessageType.EMOTION)
        run.pushText(1713uL, "a2", PEER, """{"duration": 3000}""", type = MessageType.AUDIO)
        run.pushText(1714uL, "a2", PEER, """{"gift_id": "g1", "gift_name": "$GIFT", "count": 1, "gift_source_type": 3}""", type = MessageType.GIFT)
        run.settleUntil(6000) { nodes(listed("${GIFT}x1")).fetchSemanticsNodes().isNotEmpty() }.settle(500)

        assertTrue(run.printScreen(), run.nodes(run.listed("3\"")).fetchSemanticsNodes().isNotEmpty()) // the voice bubble's length
        assertTrue(run.nodes(run.listed("${GIFT}x1")).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.common_unsupported_content))).fetchSemanticsNodes().isEmpty())
        run.node(hasText("在线")).assertExists()
    }

    /** A peer's personality-test link (share type 3) opens the test's page. */
    @Test
    fun aPeersTestLinkOpensTheTest() {
        openChat(DataFolder(folder.newFolder("data")))
        run.pushText(1716uL, "a2", PEER, """{"share_type": 3, "biz_id": "q1", "title": "$LINK", "content": ""}""", type = MessageType.LINK)
        run.settleUntil(6000) { nodes(listed(LINK)).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(LINK)).performClick()
        run.settleUntil { topScreen is TestDetailPage }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is TestDetailPage)
    }

    /** A tap on the peer's avatar beside their message opens their page, with the profile v1/account/profile serves. */
    @Test
    fun aPeersAvatarOpensTheirPage() {
        val data = DataFolder(folder.newFolder("data"))
        openChat(data)
        // served only now: the start-up's own profile must stay a1's
        data.answer("v1/account/profile", """{"account": {"id": "a2", "name": "$PEER"}}""")
        val said = run.node(run.listed("J17 hi")).fetchSemanticsNode().boundsInRoot
        val clickables = run.nodes(hasClickAction())
        clickables[clickables.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.right <= said.left && said.center.y in it.boundsInRoot.top..it.boundsInRoot.bottom }].performClick()
        run.settleUntil(6000) { topScreen is PersonMainPage && nodes(hasText(PEER)).fetchSemanticsNodes().isNotEmpty() }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is PersonMainPage && run.nodes(hasText(PEER)).fetchSemanticsNodes().isNotEmpty())
    }

    /** With a friend, the + panel's album entry: a picked picture, past the edit page, goes up to storage and out through the gateway. */
    @Test
    fun aPictureFromThePlusPanelReachesTheGateway() {
        openChat(DataFolder(folder.newFolder("data")).answer("v1/relation/get_conversation", """{"is_friend": true}""")
            .answer("v2/third/volcengine_sts_token", STS))
        gallery(picture(folder, 0x3366cc))
        openPlusPanelEntry(Res.string.chat_menu_library)
        run.settleUntil(5000) { topScreen is SelectPicturePage }.settle(1000) // the gallery's query
        run.pickPictures(1)
        run.settleUntil(5000) { topScreen is EditPicturePage }
        run.node(hasText(run.text(Res.string.finish)) and hasClickAction()).performClick()
        run.settleUntil(15000) { topScreen is MemberIMPage && gateway.received.any { it.second == Operation.SendMessage } }.settle(500)

        assertEquals(1, run.storage.objects.size)
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendMessage })
    }

    /**
     * ··· → the chat background → choose: a picture picked and cropped that fails to go up (no storage credentials) is
     * reported, and the chat's background is not set (no v1/account_conversation/set_background_url).
     */
    @Test
    fun aBackgroundThatFailsToUploadIsNotSet() {
        openChat(DataFolder(folder.newFolder("data")))
        gallery(picture(folder, 0x66cc33))
        run.settleUntil { nodes(hasText(PEER)).fetchSemanticsNodes().size == 1 } // the title only: the in-app banner over it has gone
        run.node(hasText("···")).performClick()
        run.settleUntil { topScreen is MessageMoreMenuPage && nodes(hasText(text(Res.string.msg_menu_set_background))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.msg_menu_set_background))).performClick()
        run.settleUntil(5000) { nodes(hasText(text(Res.string.chat_choose_background))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.chat_choose_background))).performClick()
        run.settleUntil(5000) { topScreen is SelectPicturePage }.settle(1000) // the gallery's query
        run.node(hasClickAction() and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Image)).performClick() // the picture (single pick)
        run.settleUntil(5000) { topScreen is CropPicturePage }.settle(1000)
        run.node(hasClickAction() and hasAnyDescendant(hasText(run.text(Res.string.common_ok)))).performClick()
        val failed = run.text(Res.string.report_upload_image_failure)
        run.settleUntil(10000) { ShadowToast.showedToast(failed) || backend.received.any { it.path == SET_BACKGROUND } }.settle(500)

        assertTrue("received ${run.backend.received.map { it.path }}", run.backend.received.none { it.path == SET_BACKGROUND })
        assertTrue(ShadowToast.showedToast(failed))
    }

    /** The + panel's question game invites the peer (v1/relation/fun_chat/invite) and puts the waiting line in the chat. */
    @Test
    fun thePlusPanelsQuestionGameInvitesThePeer() {
        openChat(DataFolder(folder.newFolder("data")))
        openPlusPanelEntry(Res.string.chat_menu_question)
        run.settleUntil(5000) { nodes(listed(WAITING)).fetchSemanticsNodes().isNotEmpty() }

        assertEquals("a2", run.backend.received.singleOrNull { it.path == "v1/relation/fun_chat/invite" }?.body?.get("account_id"))
        assertTrue(run.printScreen(), run.nodes(run.listed(WAITING)).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * The peer's question-game commands (281) show no bubble of their own: their accept of my invite shows the question
     * picker (v1/config/greeting/list) at the list's end, whose question goes out to them; their invite puts its 立即加入 line in the chat.
     */
    @Test
    fun thePeersQuestionGameAcceptShowsThePicker() {
        openChat(DataFolder(folder.newFolder("data")).answer("v1/config/greeting/list", """{"items": [{"question": "$QUESTION"}]}"""))
        openPlusPanelEntry(Res.string.chat_menu_question)
        run.settleUntil(5000) { nodes(listed(WAITING)).fetchSemanticsNodes().isNotEmpty() }
        run.pushText(1717uL, "a2", PEER, funChat(2), type = MessageType.FUN_CHAT_COMMAND)
        run.settleUntil(6000) { nodes(listed(QUESTION)).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(QUESTION)).performClick() // the first tap on the list lays the + panel down
        run.settle(500)
        run.node(run.listed(QUESTION)).performClick()
        run.settleUntil(6000) { gateway.received.any { it.second == Operation.SendMessage } }
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendMessage })

        run.pushText(1718uL, "a2", PEER, funChat(1), type = MessageType.FUN_CHAT_COMMAND)
        run.settleUntil(6000) { nodes(listed(JOIN)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(run.printScreen(), run.nodes(run.listed(JOIN)).fetchSemanticsNodes().isNotEmpty())
        assertTrue(run.printScreen(), run.nodes(hasText(run.text(Res.string.common_unsupported_content))).fetchSemanticsNodes().isEmpty())
    }

    /** The peer's question-game command of [type] (1 invite, 2 accept). */
    private fun funChat(type: Int) =
        """{"sender_account_id": "a2", "receiver_account_id": "a1", "fun_chat_type": $type, "invite_time": ${System.currentTimeMillis()}}"""

    /** A post's 私聊 (FeedDetailPage2) opens the chat with its author; my first text shares the post (v1/share/to_friends), then goes out. */
    @Test
    fun aPostsChatEntrySharesThePostBeforeTheText() {
        val data = DataFolder(folder.newFolder("data")).answer("v4/feed/list_recommend", FEED)
            .answer("v1/share/to_friends", """{"reply": {"a3": {"content_msg_reply": {"msg_id": 1790, "create_time": ${System.currentTimeMillis()}, "sender": {"id": "a1", "name": "Tester"}}}}}""")
        run = AppRun(data.dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.openPostOf(AUTHOR)
        run.nodes(hasClickAction() and hasAnyDescendant(hasText("私聊"))).onLast().performClick()
        run.settleUntil { topScreen is MemberIMPage && nodes(hasText(text(Res.string.i_know))).fetchSemanticsNodes().isNotEmpty() }
        run.node(hasText(run.text(Res.string.i_know))).performClick()
        run.node(hasSetTextAction()).performTextInput(TEXT)
        run.node(hasText(run.text(Res.string.send))).performClick()
        run.settleUntil(6000) { gateway.received.any { it.second == Operation.SendMessage } }.settle(500)

        val share = run.backend.received.singleOrNull { it.path == "v1/share/to_friends" }
        assertTrue("received ${run.backend.received.map { it.path }}\n${run.printScreen()}", share != null)
        val body = Json.parseToJsonElement(share!!.rawBody.orEmpty()).jsonObject
        assertEquals(listOf("a3"), body["friend_ids"]!!.jsonArray.map { it.jsonPrimitive.content })
        assertEquals("f1", body["biz_id"]?.jsonPrimitive?.content)
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.any { it.second == Operation.SendMessage })
        val top = { text: String -> run.node(run.listed(text)).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(run.printScreen(), top(AUTHOR) < top(TEXT)) // the post's card names its author
    }

    /** A peer's family invite (297) shows as its card; its 接受邀请 accepts it (v1/family/invite/accept). */
    @Test
    fun aPeersFamilyInviteIsAcceptedFromItsCard() {
        openChat(DataFolder(folder.newFolder("data")))
        run.pushText(1720uL, "a2", PEER, """{"invite_id": "fi1", "family_id": "fa1", "family_name": "$FAMILY"}""", type = MessageType.FAMILY_INVITE)
        run.settleUntil(6000) { nodes(listed(FAMILY)).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(ACCEPT)).performClick()
        run.settleUntil(6000) { backend.received.any { it.path == "v1/family/invite/accept" } }

        val accept = run.backend.received.singleOrNull { it.path == "v1/family/invite/accept" }?.rawBody
        assertEquals(run.printScreen(), "fi1", accept?.let { Json.parseToJsonElement(it).jsonObject["invite_id"]?.jsonPrimitive?.content })
    }

    /** A peer's bond invite (28) is accepted from the chat (v1/relation_bond/invite/agree), and the bond's space opens. */
    @Test
    fun aPeersBondInviteIsAcceptedFromTheChat() {
        openChat(DataFolder(folder.newFolder("data")).answer("v1/relation_bond/invite/agree", """{"bond_id": "b1"}"""))
        run.pushText(1721uL, "a2", PEER, """{"invite_id": "bi1", "bond_type": 1}""", type = MessageType.RELATION_BOND_INVITE)
        run.settleUntil(6000) { nodes(listed(ACCEPT)).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(ACCEPT)).performClick()
        run.settleUntil(6000) { topScreen is RelationSpacePage }

        assertEquals("bi1", run.backend.received.singleOrNull { it.path == "v1/relation_bond/invite/agree" }?.body?.get("invite_id"))
        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is RelationSpacePage)
    }

    /** An agency's sign invite (26) opens AgencySignInvitePage on a tap. */
    @Test
    fun anAgencysInviteOpensItsPage() {
        openChat(DataFolder(folder.newFolder("data")))
        run.pushText(1722uL, "a2", PEER, """{"inviteId": "ai1", "info": {"id": "ag1", "name": "$AGENCY"}, "bean": {"invite": {"id": "a2"}}}""", type = MessageType.AGENCY_SIGN_INVITE)
        run.settleUntil(6000) { nodes(listed(AGENCY)).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(AGENCY)).performClick()
        run.settleUntil { topScreen is AgencySignInvitePage }

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", (run.topScreen as? AgencySignInvitePage)?.id == "ai1")
    }

    /** A peer's shared party room (a link of share type 7) enters that room on a tap (v1/chat_room/check, then v1/chat_room/enter). */
    @Test
    fun aSharedRoomsCardEntersTheRoom() {
        openChat(DataFolder(folder.newFolder("data")).listedRoom(J29VoiceRoomTest.ROOM, J29VoiceRoomTest.ENTER)
            .answer("v1/chat_room/check", """{"chat_room": ${J29VoiceRoomTest.ROOM}}"""))
        run.pushText(1723uL, "a2", PEER, """{"share_type": 7, "biz_id": "r1", "nickname": "Host", "content": "$ROOM_TOPIC"}""", type = MessageType.LINK)
        run.settleUntil(6000) { nodes(listed(ROOM_TOPIC)).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(ROOM_TOPIC)).performClick()
        run.settleUntil { topScreen is VoiceRoomIMPage && backend.received.any { it.path == "v1/chat_room/enter" } }

        assertEquals(run.printScreen(), "r1", run.backend.received.firstOrNull { it.path == "v1/chat_room/enter" }?.body?.get("id"))
    }

    /** The peer's task-complete card (25) for a task of mine opens MateCenterPage on 我的任务: the task's row offers 完成, not 提醒. */
    @Test
    fun aPeersTaskCompleteCardOpensMyTasks() {
        openChat(DataFolder(folder.newFolder("data"))
            .answer("v1/play/partner_account/list", """{"items": [{"partner_account_id": "a2"}], "account_simple_info_map": {"a2": {"id": "a2", "name": "$PEER"}}, "page_more": false}""")
            .answer("v1/play/partner_mission/all_by_account", """{"missions": {"items": [{"id": "t1", "mission_text": "$TASK_TEXT"}]}}"""))
        run.pushText(1724uL, "a2", PEER, """{"taskId": "t1", "taskAccountId": "a1", "senderId": "a2", "receiverId": "a1", "content": "$TASK_TEXT"}""", type = MessageType.MATE_TASK_COMPLETE)
        run.settleUntil(6000) { nodes(listed(text(Res.string.mate_task_finish))).fetchSemanticsNodes().isNotEmpty() }
        run.node(run.listed(run.text(Res.string.mate_task_finish))).performClick()
        run.settleUntil { topScreen is MateCenterPage && nodes(hasText(TASK_TEXT)).fetchSemanticsNodes().isNotEmpty() }.settle(500)

        assertTrue("top screen: ${run.topScreen}\n${run.printScreen()}", run.topScreen is MateCenterPage && run.nodes(hasText("完成")).fetchSemanticsNodes().isNotEmpty())
    }

    /** A peer's gift to me that names no sender (source type 4) reads "送Tester…" on the messages tab's row, with no "null" before it. */
    @Test
    fun aGiftWithoutASenderShowsNoNullOnItsRow() {
        run = AppRun(DataFolder(folder.newFolder("data")).dir, compose).begin().signedIn(SIGNED_IN).launch()
            .settleUntil { topScreen is HomePage && gateway.received.any { it.second == Operation.Login } }
        run.pushText(1725uL, "a2", PEER, """{"gift_name": "$GIFT", "count": 1, "gift_source_type": 4, "targets": [{"id": "a1", "name": "Tester"}]}""", type = MessageType.GIFT)
        run.nodes(hasText("消息")).onLast().performClick()
        run.settleUntil(6000) { rowTexts(PEER).any { "送Tester${GIFT}x1" in it } }

        val row = run.rowTexts(PEER)
        assertTrue("row: $row", row.any { "送Tester${GIFT}x1" in it } && row.none { "null" in it })
    }

    /** A peer's gift naming a long receiver (source type 4): its bubble cuts the name to 7 characters and "…". */
    @Test
    fun aGiftsLongReceiverNameIsCutToSevenCharacters() {
        openChat(DataFolder(folder.newFolder("data")))
        run.pushText(1726uL, "a2", PEER, """{"gift_name": "$GIFT", "count": 1, "gift_source_type": 4, "targets": [{"id": "a3", "name": "J17 Receiver"}]}""", type = MessageType.GIFT)
        run.settleUntil(6000) { nodes(listed("${GIFT}x1")).fetchSemanticsNodes().isNotEmpty() }

        assertTrue(run.printScreen(), run.nodes(run.listed("送给 J17 Rec…")).fetchSemanticsNodes().isNotEmpty())
    }

    /**
     * A text rule of the app config (sensitive_regex_words) that backtracks on a long ordinary text stops at the check's
     * time limit: the text is held back like any refused text, taken off the chat and not sent.
     */
    @Test
    fun aTextWhoseRuleRunsTooLongIsStoppedAndHeldBack() {
        openChat(DataFolder(folder.newFolder("data")).answer("v1/config/app", """{"sensitive_regex_words": ["(\\w+\\s?){1,100}$"]}"""))
        run.node(hasSetTextAction()).performTextInput(SLOW)
        run.node(hasText(run.text(Res.string.send))).performClick()
        run.settle(500).settleUntil(5000) { nodes(listed(SLOW)).fetchSemanticsNodes().isEmpty() }

        assertTrue(run.printScreen(), run.nodes(run.listed(SLOW)).fetchSemanticsNodes().isEmpty())
        assertTrue("gateway got ${run.gateway.received}", run.gateway.received.none { it.second == Operation.SendMessage })
    }

    private companion object {
        const val PEER = "J17 Peer"
        const val SET_BACKGROUND = "v1/account_conversation/set_background_url"
        const val WAITING = "我想玩【问答游戏】正在等待对方加入"
        const val JOIN = "TA想玩【问答游戏】立即加入"
        const val QUESTION = "J17 what do you do for fun?"
        const val GIFT = "J17 Rose"
        const val LINK = "J17 which tea are you"
        const val AUTHOR = "J17 poster"
        const val POST = "J17 a post to talk about"
        const val TEXT = "J17 about your post"
        const val SLOW = "J17 this is a long and ordinary message about nothing much at all today!"
        const val FAMILY = "J17 family"
        const val AGENCY = "J17 agency"
        const val ROOM_TOPIC = "J17 come and sing"
        const val TASK_TEXT = "J17 run 5 km"
        /** The accept button of a family or bond invite's card. */
        const val ACCEPT = "接受邀请"

        /** One recommended post by a3 (FeedCard2 opens FeedDetailPage2 on a tap). */
        const val FEED = """
        {
          "items": [{"feed_content": {"id": "f1", "account_id": "a3", "content": "$POST", "time": {"created_at": 1765800000000}}}],
          "account_simple_info_map": {"a3": {"id": "a3", "name": "$AUTHOR"}},
          "next_page_token": "",
          "page_more": false
        }
        """
    }
}
