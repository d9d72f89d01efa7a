/*
 * Builds the one-to-one chat screen around a MemberIMPageModel made for conversationId. Launched
 * effects feed the entry arguments into the model: they load stored messages on IO, turn on
 * message selection, auto-send text, attach a feed, load the chat-play home once the conversation
 * exists, and open the gift dialog. Below the title row, BottomPanelLayout holds the message list
 * as content, the chat-play bar and input as its ime bar, and the "+" grid or emoji panel as its
 * panel. The chat-play guide overlay sits above everything and uses the quick-entry bounds
 * reported by MemberChatPlayBar.
 */
package business.message.conversation.member

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_menu_gift
import and.composeapp.generated.resources.chat_menu_library
import and.composeapp.generated.resources.chat_menu_question
import and.composeapp.generated.resources.chat_menu_take_photo
import and.composeapp.generated.resources.common_all
import and.composeapp.generated.resources.finish
import and.composeapp.generated.resources.ic_bottom_action_camera
import and.composeapp.generated.resources.ic_bottom_action_gallery
import and.composeapp.generated.resources.ic_bottom_action_gift
import and.composeapp.generated.resources.ic_bottom_action_question
import and.composeapp.generated.resources.ic_open_music_dialog_uncheck
import and.composeapp.generated.resources.ic_report_checked
import and.composeapp.generated.resources.king_game
import and.composeapp.generated.resources.king_game_name_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.common.Constant
import business.common.widget.BottomPanelLayout
import business.common.widget.BottomPanelLayoutState
import business.common.widget.rememberBottomPanelLayoutState
import business.community.editpic.EditPicturePage
import business.community.model.Feed
import business.gift.showMemberSendGiftDialog
import business.im.WelbelioClient
import business.im.extension.senderAccount
import business.im.extension.targetAccount
import business.message.conversation.MessageMoreMenuPage
import business.message.conversation.tavern.BottomInputLayout
import business.message.conversation.tavern.callback
import business.message.conversation.tavern.sendAudioMessage
import business.message.conversation.team.ConversationEmojiPanel
import business.message.kinggame.InputModeToggle
import business.message.model.bean.chatPlayTypeIcon
import business.message.model.bean.chatPlayTypeName
import business.message.widget.ChatPlayDrawGuessPanel
import business.message.widget.ChatPlayEntryGuideOverlay
import business.message.widget.ChatPlayLieDetectivePanel
import business.message.widget.ChatPlayPersonalityPanel
import business.message.widget.ChatPlayTacitPanel
import business.message.widget.ConversationVoiceBar
import business.message.widget.FunChatQuestionPickerItem
import business.message.widget.showFateJourneyPlayDialog
import business.picture.SelectPicturePage
import business.vip.showRechargeCoinBottomDialog
import imlib.extension.isHide
import imlib.model.bean.Message
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.extension.Callback
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.colorBg
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.rememberDerivedStateOf
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import library.widget.darkTextColor
import library.widget.titlebar.NavigationIcon
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.pop
import platform.popWithResult
import platform.util.readBoolean
import platform.util.takePhoto
import platform.util.toast
import platform.util.writeBoolean

/**
 * 单聊页：标题栏（对方昵称与在线状态）、消息列表、聊天玩法（快捷项或进行中的面板）、输入栏与表情、“+”面板。
 * [autoSendText] 非空时进入后自动发出一次；[feed] 为从动态进入时带来的动态，发文字前先分享给对方；
 * [showGift] 时会话载入后弹出送礼面板。
 */
@Composable
fun MemberIMPageContent(
    conversationId: String,
    msgCheckable: Boolean = false,
    selectionMode: Int = 0,
    reportMinCreateTime: Long = 0L,
    showGift: Boolean = false,
    feed: Feed? = null,
    fromMessageList: Boolean = false,
    autoSendText: String? = null,
) {
    // viewModel returns any existing instance of this class for the screen. The factory runs only
    // when there is none, so a different conversationId on a later recomposition does not make a
    // new model.
    val model = viewModel { MemberIMPageModel(conversationId) }
    LaunchedEffect(model) {
        // 首屏：本地库里存下的消息（onRequest），在 IO 上请求
        launch(Dispatchers.IO) { model.onRequest(null) }
    }
    // Keyed on both flags; when selection is off, canSelect keeps its last value. Only received
    // messages at or after reportMinCreateTime can be picked. Example: with 1000, a received
    // message at 999 is refused and one at 1000 is allowed.
    LaunchedEffect(msgCheckable, selectionMode) {
        model.showSelector = msgCheckable
        if (msgCheckable) {
            model.canSelect = { it.createTime >= reportMinCreateTime && it.direction == MessageDirection.Receive }
        }
    }
    // Re-runs for each new autoSendText; a null or empty value sends nothing.
    LaunchedEffect(autoSendText) {
        if (!autoSendText.isNullOrEmpty()) model.sendMessage(MessageType.TEXT, TextContent.create(autoSendText))
    }
    LaunchedEffect(feed) {
        // A null feed never clears a feed the model already has.
        if (feed != null) model.feed = feed
    }
    val conversationLoaded = model.conversation != null
    // Keying on the boolean runs this when the conversation first appears. While it is still null,
    // the effect returns early.
    LaunchedEffect(conversationLoaded) {
        // 进行中的聊天玩法：会话载入后取玩法首页
        val friendId = model.conversation?.targetId ?: return@LaunchedEffect
        launch(Dispatchers.IO) { model.loadChatPlayHome(friendId) }
    }
    // Needs both flags, because showSendGiftDialog returns without a conversation. With showGift
    // alone, it waits for the load.
    LaunchedEffect(showGift, conversationLoaded) {
        if (showGift && conversationLoaded) showSendGiftDialog(model)
    }
    // The initial 0 shows nothing; each new counter value shows the dialog once.
    LaunchedEffect(model.showChatLimitDialogRequest) {
        // loadConversationExtras asks for the gift-to-unlock dialog (model.showChatLimitDialog()) by
        // bumping this counter when today's free chat limit is reached.
        if (model.showChatLimitDialogRequest > 0) showChatLimitDialog(model, false, true) {}
    }
    // 离开页面：停止输入状态、对方账号检查与玩法心跳，关掉页面打开的弹窗
    DisposableEffect(model) { ChatDisposer(model) }
    // The constant key means this effect is set up once and disposed only when the screen leaves.
    DisposableEffect(null) { DialogDisposer() }
    val bottomBarState = rememberBottomPanelLayoutState()
    val keyboard = LocalSoftwareKeyboardController.current
    val bottomInputFocusRequester = remember { FocusRequester() }
    // 键盘或面板弹出时滚到最后一条（autoScrollToLast）
    LaunchedEffect(bottomBarState) { model.observeImeAndPanelState(bottomBarState) }
    val conversation = model.conversation
    // 会话不是匿名（隐藏）的，或已是好友：按普通单聊的样式画消息（同酒馆聊天解锁后）
    val isFriend = rememberDerivedStateOf { model.conversation?.isHide == false || model.isFriend }
    // Remembered per model so message rows get a stable Callback. Each call forwards command and
    // data to the shared callback().
    val callback = remember(model) { Callback { command, data -> callback(model, command, data) } }
    // 聊天玩法入口指引：首次进入单聊时显示一次，框出玩法快捷项。
    var showChatPlayGuide by remember { mutableStateOf(!readBoolean(Constant.KV_CHAT_PLAY_ENTRY_GUIDE_SHOWN)) }
    // Set only while the quick-entry row is shown. Until then the guide overlay stays hidden.
    var quickEntryRect by remember { mutableStateOf<Rect?>(null) }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(Color(0xFFF6F6F6)).navigationBarsPadding()) {
            Row(
                Modifier.fillMaxWidth().background(Color.White).statusBarsPadding().height(48.dp).padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                NavigationIcon { pop() }
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(conversation?.targetName.orEmpty(), color = color333, fontSize = 16.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                    if (model.onlineStatusText.isNotEmpty()) {
                        Text(model.onlineStatusText, color = color999, fontSize = 11.sp)
                    }
                }
                // 选择消息时（举报取证）：完成，把选中的消息交回举报页
                if (model.showSelector) Text(stringResource(Res.string.finish), color = color333, fontSize = 14.sp,
                    modifier = Modifier.noIndicationClickable { popWithResult("memberIMPageContent", model.selectedMessages.toList()) })
                else Text(
                    "···",
                    color = color333,
                    fontSize = 18.sp,
                    modifier = Modifier.noIndicationClickable {
                        // Without a loaded conversation, tapping the menu does nothing.
                        val c = conversation ?: return@noIndicationClickable
                        navigate(
                            MessageMoreMenuPage(
                                conversationId = c.id,
                                targetId = c.targetId,
                                targetName = c.targetName.orEmpty(),
                                targetAvatar = c.targetAvatar,
                                isFriendship = model.isFriend,
                                note = c.friendship?.note.orEmpty(),
                            )
                        )
                    },
                )
            }
            BottomPanelLayout(
                state = bottomBarState,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentMask = {
                    // 点空白处收起键盘与面板
                    if (bottomBarState.isPanelShowing || bottomBarState.isImeShowing) {
                        // A full-size layer over the list appears only while a panel or the
                        // keyboard is up, so taps go to resetPanelOnTap and not to messages.
                        Box(Modifier.fillMaxSize().pointerInput(Unit) { resetPanelOnTap(bottomBarState) })
                    }
                },
                content = {
                    ListDataBox(
                        model = model,
                        modifier = Modifier.fillMaxSize(),
                        orientation = rememberOrientationVertical(verticalArrangement = Arrangement.spacedBy(15.dp)),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 15.dp),
                        itemKey = remember { { item: Any -> if (item is Message) Message.listItemKey(item) else "item" } },
                        itemContentType = remember { { item: Any -> if (item is Message) "message_${item.contentType}" else "item" } },
                        // 对方接受了问答邀请：列表最后是选题
                        footerContent = if (model.showFunChatQuestionPicker) { { FunChatQuestionPickerItem(model) } } else null,
                    ) { item ->
                        if (item is Message) MemberMessageContentLayout(isFriend.value, item, model, callback)
                    }
                },
                imeBar = {
                    Column(Modifier.fillMaxWidth()) {
                        // Stores the quick-entry row's window bounds for the guide overlay.
                        MemberChatPlayBar(model) { quickEntryRect = it }
                        MemberBottomInput(model, isFriend.value, bottomBarState, keyboard, bottomInputFocusRequester)
                    }
                },
                panel = { panelName, height -> MemberBottomPanel(model, bottomBarState, panelName, height) },
            )
        }
        // Shown only while the flag is set and a rect exists. Dismissing writes the KV flag, so
        // later visits start with the guide off.
        ChatPlayEntryGuideOverlay(showChatPlayGuide && quickEntryRect != null, null, quickEntryRect) {
            showChatPlayGuide = false
            writeBoolean(Constant.KV_CHAT_PLAY_ENTRY_GUIDE_SHOWN, true)
        }
    }
}

/** 输入栏：文字 / 语音切换，语音模式下按住说话，文字模式下是输入栏（回复条、输入框、表情、“+”、发送，以及选图、拍照编辑后的发送）。 */
@Composable
private fun MemberBottomInput(
    model: MemberIMPageModel,
    isFriend: Boolean,
    state: BottomPanelLayoutState,
    keyboard: SoftwareKeyboardController?,
    focusRequester: FocusRequester,
) {
    // 选择消息时输入栏换成全选
    if (model.showSelector) {
        // The whole row is the tap target and sends "messageSelectAllClick" to callback. checkAll
        // picks the checked or unchecked icon.
        Row(Modifier.fillMaxWidth().height(50.dp).background(colorBg).noIndicationClickable { callback(model, "messageSelectAllClick", null) },
            verticalAlignment = Alignment.CenterVertically) {
            WidthSpace(10.dp)
            ResImage(if (!model.checkAll) Res.drawable.ic_open_music_dialog_uncheck else Res.drawable.ic_report_checked, Modifier.size(20.dp))
            WidthSpace(10.dp)
            Text(stringResource(Res.string.common_all), color = darkTextColor, fontSize = 14.sp)
        }
        // Returns early so neither the mode toggle nor the input is drawn during selection.
        return
    }
    Row(Modifier.fillMaxWidth().padding(start = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        InputModeToggle(model, model.isFriend, state)
        Box(Modifier.weight(1f)) {
            // Mode 1 is voice: the recorder's file name and duration go straight to
            // sendAudioMessage. Any other value shows the text input.
            if (model.inputbarMode == 1) {
                Box(Modifier.padding(horizontal = 10.dp, vertical = 8.dp).fillMaxWidth()) {
                    ConversationVoiceBar { filename, duration -> sendAudioMessage(model, filename, duration) }
                }
            } else {
                // isFriendship gets model.isFriend, while isLightTheme gets the wider isFriend
                // (not hidden, or friends). The two can differ for a chat that is not hidden.
                BottomInputLayout(
                    isFriendship = model.isFriend,
                    isLightTheme = isFriend,
                    model = model,
                    textFieldValue = model.textFieldValue,
                    onTextFieldValueChange = { model.textFieldValue = it },
                    bottomPanelLayoutState = state,
                    imeController = keyboard,
                    focusRequester = focusRequester,
                    canSendMessage = true,
                    disableForQuestionPicker = model.showFunChatQuestionPicker,
                ) {
                    // 从动态进入时先把动态分享给对方，分享成功后再发文字（shareFeedToFriends）
                    val feed = model.feed
                    if (feed == null) model.sendText()
                    else model.viewModelScope.launch(Dispatchers.IO) { model.shareFeedToFriends(feed, model) }
                }
            }
        }
    }
}

/** 代替键盘的面板：“action”（“+”面板）与 “emoji”。 */
@Composable
private fun MemberBottomPanel(model: MemberIMPageModel, state: BottomPanelLayoutState, panelName: String, height: Dp) {
    // Any other panel name draws nothing.
    when (panelName) {
        "action" -> MemberBottomActionPanel(model, height)
        "emoji" -> ConversationEmojiPanel(model, state)
    }
}

/** “+”面板：相册、拍摄（互相关注后可用）、礼物、问答游戏、国王游戏。 */
@Composable
private fun MemberBottomActionPanel(model: MemberIMPageModel, imeHeight: Dp) {
    // Scope for takePhoto, tied to this panel's composition.
    val coroutineScope = rememberCoroutineScope()
    val isFriend = model.isFriend
    // Rebuilt on each composition with isFriend captured, so the lock state follows
    // model.isFriend.
    val items = listOf(
        MemberActionPanelItem(Res.drawable.ic_bottom_action_gallery, stringResource(Res.string.chat_menu_library), locked = !isFriend) {
            // Locked items still get the tap. Album and camera show a toast instead of opening.
            if (isFriend) navigate(SelectPicturePage(9, false, includingVideo = true, from = MemberIMPage.ROUTE))
            else toast("互相关注可解锁相册功能哦")
        },
        MemberActionPanelItem(Res.drawable.ic_bottom_action_camera, stringResource(Res.string.chat_menu_take_photo), locked = !isFriend) {
            // A null photo does nothing. A taken photo opens the editor holding just that one
            // photo.
            if (isFriend) takePhoto(coroutineScope) { photo -> if (photo != null) navigate(EditPicturePage(mutableListOf(photo), 1)) }
            else toast("互相关注可解锁拍摄功能哦")
        },
        MemberActionPanelItem(Res.drawable.ic_bottom_action_gift, stringResource(Res.string.chat_menu_gift)) { showSendGiftDialog(model) },
        MemberActionPanelItem(Res.drawable.ic_bottom_action_question, stringResource(Res.string.chat_menu_question)) { model.startQAGame() },
        MemberActionPanelItem(Res.drawable.king_game, stringResource(Res.string.king_game_name_text)) {
            // openKingGame takes the id wrapped in a Ref.ObjectRef. Without a conversation the id
            // is empty.
            val bizId = Ref.ObjectRef<String>().apply { element = model.conversation?.targetId.orEmpty() }
            WelbelioClient.work { openKingGame(bizId, it) }
        },
    )
    // Four fixed columns, sized to the height BottomPanelLayout hands the panel.
    LazyVerticalGrid(
        GridCells.Fixed(4),
        modifier = Modifier.fillMaxWidth().height(imeHeight).background(Color.White).padding(top = 36.dp),
        verticalArrangement = Arrangement.spacedBy(36.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        items(items.size) { index ->
            val item = items[index]
            // Every title uses color666; only the tile shows the lock.
            BottomPanelItem(item.drawable, item.title, color666, isLocked = item.locked, onClick = item.onClick)
        }
    }
}

/** 送礼面板：“+”面板的礼物项，或带 showGift 进入时。 */
private fun showSendGiftDialog(model: MemberIMPageModel) {
    // Does nothing until the conversation is loaded. The sender falls back to the signed-in
    // account. The gift source id is the peer's id, and the scene list holds only model.imScene.
    val conversation = model.conversation ?: return
    showMemberSendGiftDialog(
        targetAccount = conversation.targetAccount,
        senderAccount = conversation.senderAccount ?: AccountManager.account,
        defaultGiftId = null,
        giftSourceType = 3,
        giftSourceId = conversation.targetId,
        sources = listOf(model.imScene),
        fromConversation = true,
        canNote = false,
        onSuccess = null,
        onRecharge = { count -> showRechargeCoinBottomDialog(count, "送礼弹窗") },
    )
}

/** 玩法快捷项：每种玩法一项，点开缘分旅程弹窗并开始该玩法。 */
private val FateJourneyPlayQuickItems = (1..4).map { FateJourneyPlayQuickItem(it, chatPlayTypeName(it), ColorA(0x4C3096)) }

/**
 * 聊天玩法：有进行中的会话时显示该玩法类型的面板，否则显示玩法快捷项（其位置交给入口指引）。
 */
@Composable
private fun MemberChatPlayBar(model: MemberIMPageModel, onQuickEntryPositioned: (Rect) -> Unit) {
    // The session decides the bar: with none it shows the quick items, and with one it shows the
    // panel for its playType.
    val session = model.chatPlaySession
    if (session == null) {
        // onGloballyPositioned reports the row's window bounds after each layout, which feeds the
        // entry guide.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .onGloballyPositioned { onQuickEntryPositioned(it.boundsInWindow()) },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Four quick items, for play types 1 to 4. Each opens the fate-journey dialog for its
            // type.
            FateJourneyPlayQuickItems.forEach { item ->
                Row(
                    Modifier
                        .background(Color.White, RoundedCornerShape(14.dp))
                        .noIndicationClickable { showFateJourneyPlayDialog(model, item.playType) }
                        .padding(horizontal = 8.dp, vertical = 5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    ResImage(chatPlayTypeIcon(item.playType), Modifier.size(18.dp))
                    Text(item.title, color = item.accent, fontSize = 12.sp)
                }
            }
        }
        return
    }
    val scope = rememberCoroutineScope()
    // Keyed on the session id, so a new session starts expanded.
    var collapsed by remember(session.id) { mutableStateOf(false) }
    val conversation = model.conversation
    val peerName = conversation?.targetName.orEmpty()
    val friendId = conversation?.targetId.orEmpty()
    // Self avatar comes from the signed-in account, and peer data from the conversation. Missing
    // values become empty strings.
    val selfAvatar = AccountManager.account.avatar.orEmpty()
    val peerAvatar = conversation?.targetAvatar.orEmpty()
    val toggle = { collapsed = !collapsed }
    // Clearing chatPlaySession hides the panel at once. closeChatPlayPanel then runs on IO with
    // the captured session.
    val close: () -> Unit = {
        model.chatPlaySession = null
        scope.launch(Dispatchers.IO) { closeChatPlayPanel(session) }
    }
    val playAgain = { showFateJourneyPlayDialog(model, session.playType) }
    // Cancels the captured session through the model on IO.
    val changePlay: () -> Unit = { scope.launch(Dispatchers.IO) { model.cancelChatPlaySession(session) } }
    // 作答与提交没有可调的接口，这几个回调不做事。
    when (session.playType) {
        // Each panel gets the remaining count, price, peer name and collapse/answering state.
        // Argument lists differ by type; types 2 and 4 wrap playAgain in a lambda.
        1 -> ChatPlayTacitPanel(session, model.chatPlayRemainCount, model.chatPlayPrice, peerName, friendId, collapsed,
            model.chatPlayAnswering, toggle, close, {}, playAgain, changePlay)
        2 -> ChatPlayDrawGuessPanel(session, model.chatPlayRemainCount, model.chatPlayPrice, peerName, collapsed,
            model.chatPlayAnswering, toggle, close, {}, {}, { playAgain() }, changePlay)
        3 -> ChatPlayPersonalityPanel(session, model.chatPlayRemainCount, model.chatPlayPrice, peerName, friendId,
            selfAvatar, peerAvatar, collapsed, model.chatPlayAnswering, toggle, close, {}, playAgain, changePlay)
        // A playType outside 1 to 4 matches no branch, so the bar stays empty while that session
        // exists.
        4 -> ChatPlayLieDetectivePanel(session, model.chatPlayRemainCount, model.chatPlayPrice, peerName, selfAvatar,
            peerAvatar, collapsed, model.chatPlayAnswering, toggle, close, { _, _ -> }, {}, { playAgain() }, changePlay)
    }
}
