package business.message.conversation.member

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.common.Constant
import business.message.conversation.MessageMoreMenuPage
import business.message.model.bean.chatPlayTypeIcon
import business.message.model.bean.chatPlayTypeName
import business.message.widget.ChatPlayDrawGuessPanel
import business.message.widget.ChatPlayEntryGuideOverlay
import business.message.widget.ChatPlayLieDetectivePanel
import business.message.widget.ChatPlayPersonalityPanel
import business.message.widget.ChatPlayTacitPanel
import business.message.widget.ConversationMessageCenter
import business.message.widget.ConversationMessageReceive
import business.message.widget.ConversationMessageSend
import business.message.widget.showFateJourneyPlayDialog
import business.message.widget.mesagecontentlayout.ImageContentLayout
import business.message.widget.mesagecontentlayout.SystemContentLayout
import business.message.widget.mesagecontentlayout.TextContentLayout
import business.message.widget.mesagecontentlayout.UnsupportedContentLayout
import business.community.model.Feed
import business.common.parseMediator
import imlib.model.bean.Message
import imlib.model.content.message.ImageContent
import imlib.model.content.message.SystemContent
import imlib.model.content.message.TextContent
import imlib.model.enumerate.MessageDirection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.Callback
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.titlebar.NavigationIcon
import platform.navigate
import platform.pop
import platform.util.readBoolean
import platform.util.writeBoolean

/**
 * 单聊页：标题栏（对方昵称与在线状态）、消息列表、聊天玩法（快捷项或进行中的面板）、输入栏。
 * [autoSendText] 非空时进入后自动发出一次。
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
    val model = viewModel { MemberIMPageModel(conversationId) }
    LaunchedEffect(model) {
        // 首屏：本地库里存下的消息（onRequest），在 IO 上请求
        launch(Dispatchers.IO) { model.onRequest(null) }
    }
    LaunchedEffect(msgCheckable, selectionMode) {
        model.showSelector = msgCheckable
        if (msgCheckable && reportMinCreateTime > 0L) {
            model.canSelect = { it.createTime >= reportMinCreateTime && it.direction == MessageDirection.Receive }
        }
    }
    LaunchedEffect(autoSendText) {
        if (!autoSendText.isNullOrEmpty()) model.sendMessage(1, TextContent.create(autoSendText))
    }
    LaunchedEffect(model.showChatLimitDialogRequest) {
        // loadConversationExtras asks for the gift-to-unlock dialog (model.showChatLimitDialog()) by
        // bumping this counter when today's free chat limit is reached.
        if (model.showChatLimitDialogRequest > 0) showChatLimitDialog(model, false, true) {}
    }
    val conversation = model.conversation
    val callback = remember(model) {
        Callback { command, data ->
            val message = data as? Message ?: return@Callback
            when (command) {
                "messageSelectClick" -> {
                    if (model.selectedMessages.contains(message)) model.selectedMessages.remove(message)
                    else model.selectedMessages.add(message)
                }
                "messageRetryClick" -> model.sendMessage(message)
            }
        }
    }
    // 聊天玩法入口指引：首次进入单聊时显示一次，框出玩法快捷项。
    var showChatPlayGuide by remember { mutableStateOf(!readBoolean(Constant.KV_CHAT_PLAY_ENTRY_GUIDE_SHOWN)) }
    var quickEntryRect by remember { mutableStateOf<Rect?>(null) }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().background(Color(0xFFF6F6F6)).navigationBarsPadding().imePadding()) {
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
                Text(
                    "···",
                    color = color333,
                    fontSize = 18.sp,
                    modifier = Modifier.noIndicationClickable {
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
            LazyColumn(
                state = model.listState,
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
            ) {
                items(model.data.filterIsInstance<Message>(), key = { Message.listItemKey(it) }) { message ->
                    MemberMessageLayout(message, model, callback)
                }
            }
            MemberChatPlayBar(model) { quickEntryRect = it }
            Row(
                Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BasicTextField(
                    value = model.textFieldValue,
                    onValueChange = { model.textFieldValue = it },
                    textStyle = TextStyle(color = color333, fontSize = 15.sp),
                    maxLines = 4,
                    modifier = Modifier
                        .weight(1f)
                        .background(Color(0xFFF6F6F6), RoundedCornerShape(18.dp))
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                )
                Box(
                    Modifier
                        .padding(start = 10.dp)
                        .background(Color(0xFFA078FF), RoundedCornerShape(16.dp))
                        .noIndicationClickable {
                            val text = model.textFieldValue.text
                            if (text.isBlank()) return@noIndicationClickable
                            model.sendMessage(1, TextContent.create(text))
                            model.textFieldValue = TextFieldValue()
                        }
                        .padding(horizontal = 14.dp, vertical = 7.dp),
                ) {
                    Text("发送", color = Color.White, fontSize = 14.sp)
                }
            }
        }
        ChatPlayEntryGuideOverlay(showChatPlayGuide && quickEntryRect != null, null, quickEntryRect) {
            showChatPlayGuide = false
            writeBoolean(Constant.KV_CHAT_PLAY_ENTRY_GUIDE_SHOWN, true)
        }
    }
}

/** 一条单聊消息：系统类居中，其余按方向显示气泡。 */
@Composable
private fun MemberMessageLayout(message: Message, model: MemberIMPageModel, callback: Callback) {
    val content: @Composable () -> Unit = { MemberMessageContent(message, model) }
    when {
        message.contentType == 0 || message.contentType == 13 || message.contentType == 16 ->
            ConversationMessageCenter(message = message, callback = callback, contentLayout = content)
        message.direction == MessageDirection.Send ->
            ConversationMessageSend(
                message,
                false,
                showSelector = model.showSelector,
                canSelect = model.canSelect,
                isSelected = { model.selectedMessages.contains(it) },
                callback = callback,
                contentLayout = content,
            )
        else ->
            ConversationMessageReceive(
                message,
                false,
                showSelector = model.showSelector,
                canSelect = model.canSelect,
                isSelected = { model.selectedMessages.contains(it) },
                callback = callback,
                contentLayout = content,
            )
    }
}

@Composable
private fun MemberMessageContent(message: Message, model: MemberIMPageModel) {
    when (val content = message.content) {
        is TextContent -> TextContentLayout(content, message.replyMessage, message.direction, model.isFriend)
        is ImageContent -> ImageContentLayout(content)
        is SystemContent -> SystemContentLayout(content, false, linkClick = { url ->
            // 问答游戏邀请里的“立即加入”
            if (url == "funChatGame") model.acceptQAGame() else parseMediator(url)
        })
        else -> UnsupportedContentLayout(message.direction)
    }
}

/** 玩法快捷项：每种玩法一项，点开缘分旅程弹窗并开始该玩法。 */
private val FateJourneyPlayQuickItems = (1..4).map { FateJourneyPlayQuickItem(it, chatPlayTypeName(it), ColorA(0x4C3096)) }

/**
 * 聊天玩法：有进行中的会话时显示该玩法类型的面板，否则显示玩法快捷项（其位置交给入口指引）。
 */
@Composable
private fun MemberChatPlayBar(model: MemberIMPageModel, onQuickEntryPositioned: (Rect) -> Unit) {
    val session = model.chatPlaySession
    if (session == null) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .onGloballyPositioned { onQuickEntryPositioned(it.boundsInWindow()) },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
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
    var collapsed by remember(session.id) { mutableStateOf(false) }
    val conversation = model.conversation
    val peerName = conversation?.targetName.orEmpty()
    val friendId = conversation?.targetId.orEmpty()
    val selfAvatar = AccountManager.account.avatar.orEmpty()
    val peerAvatar = conversation?.targetAvatar.orEmpty()
    val toggle = { collapsed = !collapsed }
    val close: () -> Unit = {
        model.chatPlaySession = null
        scope.launch(Dispatchers.IO) { closeChatPlayPanel(session) }
    }
    val playAgain = { showFateJourneyPlayDialog(model, session.playType) }
    val changePlay: () -> Unit = { scope.launch(Dispatchers.IO) { model.cancelChatPlaySession(session) } }
    // 作答与提交没有可调的接口，这几个回调不做事。
    when (session.playType) {
        1 -> ChatPlayTacitPanel(session, model.chatPlayRemainCount, model.chatPlayPrice, peerName, friendId, collapsed,
            model.chatPlayAnswering, toggle, close, {}, playAgain, changePlay)
        2 -> ChatPlayDrawGuessPanel(session, model.chatPlayRemainCount, model.chatPlayPrice, peerName, collapsed,
            model.chatPlayAnswering, toggle, close, {}, {}, { playAgain() }, changePlay)
        3 -> ChatPlayPersonalityPanel(session, model.chatPlayRemainCount, model.chatPlayPrice, peerName, friendId,
            selfAvatar, peerAvatar, collapsed, model.chatPlayAnswering, toggle, close, {}, playAgain, changePlay)
        4 -> ChatPlayLieDetectivePanel(session, model.chatPlayRemainCount, model.chatPlayPrice, peerName, selfAvatar,
            peerAvatar, collapsed, model.chatPlayAnswering, toggle, close, { _, _ -> }, {}, { playAgain() }, changePlay)
    }
}
