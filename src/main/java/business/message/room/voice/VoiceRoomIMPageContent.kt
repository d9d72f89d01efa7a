/*
 * These composables draw the voice room screen from a VoiceRoomIMPageModel (room state) and a
 * ComboViewModel (gift queues and tags). VoiceRoomIMPageContent stacks the top bar, the seats, an
 * optional game view, the message list, the floating entries, the bottom input bar with its emoji
 * and action panels, and the volume sliders. It also registers page-scoped hooks in
 * DisposableEffects and removes them on dispose: the gift-sheet opener on VoiceRoomManager and the
 * game SDK lifecycle. The file-level shownGameLifecycle lets only the newest page clear the SDK
 * callbacks. GiftAnimation plays queued gift effects one after another, VoiceRoomBroadcastOverlay
 * stacks two banner queues, and SayHi is a bottom sheet that picks say-hi content and hands the
 * send to SayHiSender.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.common.EmojiManager
import business.common.parseMediator
import business.common.widget.rememberBottomPanelLayoutState
import business.emoji.EmojiRoomPanel
import business.gift.widget.BroadcastMarquee
import business.gift.widget.BroadcastReceiveModel
import business.gift.widget.VoiceRoomBroadcastBannerGap
import business.gift.widget.VoiceRoomBroadcastBannerHeight
import business.gift.widget.VoiceRoomBroadcastTopOffset
import business.gift.widget.findUrl
import business.message.room.voice.model.bean.SayHiContentBean
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.getSayHiContent
import imlib.model.content.MessageType
import imlib.model.content.message.TextContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import platform.GameView
import platform.ICFGameLifecycle
import platform.clearCFGameCallbacks
import platform.setCFGameLifecycle
import platform.util.getScreenSize
import platform.util.getScreenSizeDp
import platform.util.toast
import platform.widget.NetImage
import platform.widget.Vap

/**
 * 语音房主体：顶栏、麦位、公屏消息、底部输入栏与房间表情面板，以及音量条、活动与福袋入口、福袋与红包雨的全屏层。
 */
@Composable
fun VoiceRoomIMPageContent(
    voiceRoomIMPageModel: VoiceRoomIMPageModel,
    model: ComboViewModel,
) {
    // Plain alias, so the rest of the function reads roomModel while the parameter keeps its
    // public name.
    val roomModel = voiceRoomIMPageModel
    val bottomPanelLayoutState = rememberBottomPanelLayoutState()
    // The helpers build each DisposableEffectResult. Effects keyed on roomModel tear down and
    // rerun when a different model is passed in, while the Unit-keyed one lives as long as this
    // composable stays in the composition.
    DisposableEffect(roomModel) { VoiceRoomIMPageContentDisposable(roomModel) }
    DisposableEffect(Unit) { DisposeRecordAndDialogs() }
    DisposableEffect(roomModel) {
        // 房间内其它地方（如公屏礼物卡）通过单例打开送礼面板
        val openRoomGiftSheet = { showSendGiftDialog(model, roomModel) }
        // The lambda instance stored on the singleton is the same one passed to
        // DisposeRoomGiftSheet, which builds this effect's dispose result.
        VoiceRoomManager.openRoomGiftSheet = openRoomGiftSheet
        DisposeRoomGiftSheet(openRoomGiftSheet)
    }
    DisposableEffect(roomModel) {
        // 游戏 SDK 报告加载结束或失败时收起游戏view的加载态；SDK 只留第一个回调，先清掉前一个房间页的
        clearCFGameCallbacks()
        // One lifecycle object per page and model, so the identity check in onDispose can tell
        // this page's registration from a later page's.
        val lifecycle = GameSurfaceLifecycle(roomModel)
        setCFGameLifecycle(lifecycle)
        // Records this page as the last one that set the SDK lifecycle; read only by the onDispose
        // below.
        shownGameLifecycle = lifecycle
        onDispose {
            // 后进的房间页已换上自己的回调时不清
            if (shownGameLifecycle === lifecycle) {
                shownGameLifecycle = null
                clearCFGameCallbacks()
            }
        }
    }
    // These two flags never both become true through the callbacks below: opening either panel
    // first closes the other.
    var emojiShowing by remember { mutableStateOf(false) }
    var actionPanelShowing by remember { mutableStateOf(false) }
    Box(
        Modifier
            .fillMaxSize()
            .pointerInput(roomModel) {
                // Any press on the page hides both volume sliders.
                detectTapGestures(onPress = {
                    roomModel.micVolumeControlShowing = false
                    roomModel.playVolumeControlShowing = false
                })
            }
    ) {
        Column(Modifier.fillMaxWidth()) {
            Topbar(model, roomModel)
            // onSizeChanged reports pixels, so seatsViewHeight is the seats area height in px. It
            // updates on every relayout of this box.
            Box(Modifier.fillMaxWidth().onSizeChanged { roomModel.seatsViewHeight = it.height }) {
                SeatsLayout(model, roomModel)
            }
            // 游戏view：麦位与公屏消息条之间；半屏游戏占半屏高，其它铺到消息条之上（消息条高度同 MessagesLayout）
            roomModel.game?.let { game ->
                val screen = getScreenSizeDp()
                // With screenHalf == 1 the game takes half the screen height. Otherwise weight(1f)
                // takes the column's remaining height, minus the navigation bar and a bottom
                // padding of 56 dp plus 67 or 100 dp. Example: a 400 x 780 dp screen has ratio
                // 1.95, which is not below 1.95, so the padding is 156 dp. A 400 x 720 dp screen
                // (ratio 1.8) gets 123 dp.
                Box(
                    Modifier.fillMaxWidth().then(
                        if (game.screenHalf == 1) Modifier.height(screen.height / 2)
                        else Modifier.weight(1f).navigationBarsPadding()
                            .padding(bottom = 56.dp + (if (screen.height / screen.width < 1.95f) 67 else 100).dp)
                    )
                ) {
                    GameView(game.id, game.url, Modifier.fillMaxSize())
                    // gameSurfaceLoading is set by beginGameSurfaceLoad and cleared by
                    // GameSurfaceLifecycle when the SDK reports load finished or failed.
                    if (roomModel.gameSurfaceLoading) {
                        CircularProgressIndicator(Modifier.align(Alignment.Center), color = Color.White)
                    }
                }
            }
        }
        // The message list is a full-size sibling drawn over the column. It stops 56 dp above the
        // navigation bar, the same 56 dp the game view reserves.
        Box(Modifier.fillMaxSize().navigationBarsPadding().padding(bottom = 56.dp)) {
            MessagesLayout(model, roomModel)
        }
        // These three floating entries share the CenterEnd anchor and are separated only by the y
        // offsets 0, 72 and 140 dp.
        PartyActivityFloatEntry(
            icons = roomModel.partyActivityIcons,
            onIconClick = { parseMediator(it.url) },
            modifier = Modifier.align(Alignment.CenterEnd).padding(end = 10.dp),
        )
        LuckyBagEntry(roomModel, Modifier.align(Alignment.CenterEnd).offset(y = 72.dp).padding(end = 14.dp))
        HongbaoRainEntry(roomModel, Modifier.align(Alignment.CenterEnd).offset(y = 140.dp).padding(end = 14.dp))
        // imePadding lifts the input bar and the open panel above the keyboard. It is applied
        // after navigationBarsPadding so both insets are respected.
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().imePadding()) {
            // onSendClick ignores blank text. After sending, it replaces the field with an empty
            // TextFieldValue, which also resets the selection. Each text message carries the level
            // extras from roomMessageExtras.
            BottomInputBar(
                value = roomModel.textFieldValue,
                onValueChange = { roomModel.textFieldValue = it },
                imeShowing = bottomPanelLayoutState.isImeShowing,
                emojiShowing = emojiShowing,
                actionPanelShowing = actionPanelShowing,
                model = roomModel,
                onOpenEmojiClick = {
                    actionPanelShowing = false
                    emojiShowing = true
                },
                onCloseEmojiClick = { emojiShowing = false },
                onSendClick = {
                    val text = roomModel.textFieldValue.text
                    if (text.isNotBlank()) {
                        roomModel.sendMessage(MessageType.TEXT, TextContent.create(text), roomMessageExtras(roomModel))
                        roomModel.textFieldValue = androidx.compose.ui.text.input.TextFieldValue()
                    }
                },
                onSendGiftClick = { showSendGiftDialog(model, roomModel) },
                onShowGift = { showSendGiftDialog(model, roomModel) },
                onOpenActionPanelClick = {
                    emojiShowing = false
                    actionPanelShowing = true
                },
                onCloseActionPanelClick = { actionPanelShowing = false },
            )
            // The seat emoji is sent in viewModelScope on IO, so the send outlives this panel if
            // it closes or recomposes mid-request.
            if (emojiShowing) {
                // 房间表情（坐麦时可点）发到麦位上；小黄脸插入输入框
                EmojiRoomPanel(
                    takeSeat = roomModel.mySeat != null,
                    bottomPanelLayoutState = bottomPanelLayoutState,
                    onClick = { emoji -> roomModel.viewModelScope.launch(Dispatchers.IO) { roomModel.sendSeatEmoji(emoji) } },
                    onInsert = { roomModel.textFieldValue = EmojiManager.insertEmoji(roomModel.textFieldValue, it.text) },
                    onDelete = { roomModel.textFieldValue = EmojiManager.deleteEmoji(roomModel.textFieldValue) },
                )
            }
            if (actionPanelShowing) {
                // Picking an item closes the panel and opens the gift sheet with that index passed
                // as initialIdx.
                BottomActionPanel(bottomPanelLayoutState, 200.dp) { index ->
                    actionPanelShowing = false
                    showSendGiftDialog(model, roomModel, initialIdx = index)
                }
            }
        }
        // Drawn last in the Box so the sliders and the fortune layer sit above the messages and
        // the input bar.
        MicVolumeSlider(roomModel)
        PlayVolumeSlider(roomModel)
        VoiceRoomFortuneLayer(roomModel)
    }
}

/** 发公屏消息时带上自己的等级信息，供其他人展示。 */
internal fun roomMessageExtras(model: VoiceRoomIMPageModel): MutableMap<String, String> = mutableMapOf(
    "richLevel" to model.selfMemberInfo?.richInfo?.richLevel.toString(),
    "richSmallLevel" to model.selfMemberInfo?.richInfo?.richSmallLevel.toString(),
    "charmLevel" to model.selfMemberInfo?.charmInfo?.charmLevel.toString(),
    "charmSmallLevel" to model.selfMemberInfo?.charmInfo?.charmSmallLevel.toString(),
    "vipType" to AccountManager.profile.account?.vipType.toString(),
)

/**
 * 礼物特效：按顺序一个个播放 [ComboViewModel.animateGift]，播完取下一个。
 */
@Composable
fun GiftAnimation(model: ComboViewModel) {
    // Nothing is queued, so nothing is drawn and no effect starts. A new animateGift value
    // recomposes and starts the next one.
    val gift = model.animateGift ?: return
    val scope = rememberCoroutineScope()
    // findUrl chooses the animation URL from the gift's animation data for the current screen
    // size. It may return null or an empty string.
    val url = findUrl(getScreenSize(), gift.giftExtra?.animation)
    if (url.isNullOrEmpty()) {
        // Without an animation URL the gift is skipped at once. LaunchedEffect(gift) runs the
        // advance once per gift rather than on every recomposition, and AnimateGiftNext(model)
        // builds the block run with this coroutine scope.
        LaunchedEffect(gift) { AnimateGiftNext(model)(this) }
        return
    }
    Box(Modifier.fillMaxSize()) {
        Vap(
            url = url,
            modifier = Modifier.fillMaxSize(),
            iosBackground = 0L,
            onStart = null,
            onFinish = { scope.launch { AnimateGiftNext(model)(this) } },
        )
    }
}

/**
 * 房间内的广播横幅：礼物/抽奖广播在上，财富升级飘屏在其下方。
 */
@Composable
fun VoiceRoomBroadcastOverlay(
    voiceRoomIMPageModel: VoiceRoomIMPageModel,
    chatRoomBroadcastReceiveModel: BroadcastReceiveModel,
    richUpgradeReceiveModel: BroadcastReceiveModel,
) {
    Box(Modifier.fillMaxSize()) {
        // The gift and lottery banner sits at VoiceRoomBroadcastTopOffset below the status bar.
        // Its onFinish pulls the next item from the same receive model.
        val broadcast = chatRoomBroadcastReceiveModel.playingBroadcast
        if (broadcast != null) {
            Box(
                Modifier.fillMaxSize().statusBarsPadding().padding(top = VoiceRoomBroadcastTopOffset),
                contentAlignment = Alignment.TopCenter,
            ) {
                BroadcastMarquee(
                    modifier = Modifier,
                    content = broadcast,
                    playbackKey = chatRoomBroadcastReceiveModel.playbackKey,
                    isVoiceRoom = true,
                    roomId = voiceRoomIMPageModel.chatRoom?.id.orEmpty(),
                    onFinish = { chatRoomBroadcastReceiveModel.nextGiftBroadcast() },
                )
            }
        }
        // The rich-upgrade float gets its own top padding of TopOffset + BannerHeight + Gap, so it
        // sits just under the banner slot and both can be visible without overlapping.
        val richUpgrade = richUpgradeReceiveModel.playingBroadcast
        if (richUpgrade != null) {
            Box(
                Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .padding(top = VoiceRoomBroadcastTopOffset + VoiceRoomBroadcastBannerHeight + VoiceRoomBroadcastBannerGap),
                contentAlignment = Alignment.TopCenter,
            ) {
                UpgradeFloating(
                    modifier = Modifier.height(52.dp),
                    content = richUpgrade,
                    onFinish = { richUpgradeReceiveModel.nextGiftBroadcast() },
                )
            }
        }
    }
}

/**
 * 连击礼物标签：左侧同时最多显示两条，数字随连击递增。
 */
@Composable
fun BoxScope.GiftTags(model: ComboViewModel, roomModel: VoiceRoomIMPageModel) {
    // The tags are anchored left-centre and pushed down 120 dp. They render every entry of
    // tagGifts in order, 8 dp apart.
    Column(
        Modifier.align(Alignment.CenterStart).padding(start = 10.dp, top = 120.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        model.tagGifts.forEach { gift ->
            Row(
                Modifier.roundCornerShape(ColorA(0, 0.4f), 18.dp).padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(gift.sender?.name.orEmpty(), color = Color.White, fontSize = 12.sp, maxLines = 1)
                    Text("送给 ${gift.receiverName}", color = ColorA(0xFFFFFF, 0.7f), fontSize = 10.sp, maxLines = 1)
                }
                NetImage(gift.icon, Modifier.padding(start = 6.dp).size(32.dp))
                // gift.current is the running combo count, so the text grows as tagGifts is
                // updated with the same gift.
                Text(
                    "x${gift.current}",
                    color = Color(0xFFFFD54F),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }
    }
}

/**
 * 主播快捷 sayhi：选一条文字/语音和一条图片，发给房间里的男生和/或女生。
 */
@Composable
fun SayHi(pageModel: VoiceRoomIMPageModel) {
    // Returning early removes the LaunchedEffect and the remembered toggles from the composition.
    // Reopening the sheet therefore reloads the contents and resets both targets to true.
    if (!pageModel.showSayHi) return
    // The fetch runs on IO. A null reply at any level becomes an empty list, and sayHiContents is
    // then cleared, so a failed load shows an empty list rather than stale items.
    LaunchedEffect(Unit) {
        val contents = withContext(Dispatchers.IO) { getSayHiContent()?.data?.say_hi_content }.orEmpty()
        pageModel.sayHiContents.clear()
        pageModel.sayHiContents.addAll(contents)
    }
    val sayToGirl = remember { mutableStateOf(true) }
    val sayToBoy = remember { mutableStateOf(true) }
    // Tapping the dim scrim closes the sheet. The sheet's own empty noIndicationClickable takes
    // taps inside it so they don't reach the scrim.
    Box(
        Modifier.fillMaxSize().background(ColorA(0, 0.5f)).noIndicationClickable { pageModel.showSayHi = false },
        contentAlignment = Alignment.BottomCenter,
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .noIndicationClickable { }
                .navigationBarsPadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("快捷Say hi", fontSize = 16.sp, fontWeight = FontWeight.Medium)
            LazyColumn(Modifier.fillMaxWidth().height(240.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                itemsIndexed(pageModel.sayHiContents) { _, item ->
                    SayHiContentRow(pageModel, item)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                SayHiTargetToggle("女生", sayToGirl.value) { sayToGirl.value = !sayToGirl.value }
                SayHiTargetToggle("男生", sayToBoy.value) { sayToBoy.value = !sayToBoy.value }
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .roundCornerShape(appButtonColorsPurple, 22.dp)
                    .noIndicationClickable {
                        // At least one of the two targets must be on. Otherwise the user gets a
                        // toast and nothing is launched.
                        if (!sayToGirl.value && !sayToBoy.value) {
                            toast("请选择发送对象")
                            return@noIndicationClickable
                        }
                        // The MutableState objects themselves, not their current values, go to
                        // SayHiSender, which builds the block launched on Main in viewModelScope.
                        // The send is not tied to this sheet's composition.
                        pageModel.viewModelScope.launch(Dispatchers.Main, block = SayHiSender(pageModel, sayToGirl, sayToBoy))
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text("发送", color = Color.White, fontSize = 15.sp)
            }
        }
    }
}

/** 一条备选内容；文字/语音与图片各选一条。 */
@Composable
private fun SayHiContentRow(pageModel: VoiceRoomIMPageModel, item: SayHiContentBean) {
    // Type 3 is a picture, 1 is text and 2 is audio (see the label below). Pictures and text/audio
    // fill two separate selection slots, so one of each can be chosen.
    val isPicture = item.type == 3
    val selected = if (isPicture) pageModel.sayHiPicture == item else pageModel.sayHiTextOrAudio == item
    Row(
        Modifier
            .fillMaxWidth()
            .background(if (selected) ColorA(0xA078FF, 0.15f) else ColorA(0xF6F6F6), RoundedCornerShape(8.dp))
            .noIndicationClickable {
                // Tapping the selected item clears its slot. Tapping another item of the same kind
                // replaces the slot, so each slot holds at most one item.
                if (isPicture) pageModel.sayHiPicture = if (selected) null else item
                else pageModel.sayHiTextOrAudio = if (selected) null else item
            }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Any type other than 1 or 2 falls to the picture label.
        val label = when (item.type) {
            1 -> item.value
            2 -> "[语音]"
            else -> "[图片]"
        }
        Text(label, fontSize = 14.sp, maxLines = 2, modifier = Modifier.weight(1f))
        if (selected) Text("已选", color = Color(0xFFA078FF), fontSize = 12.sp)
    }
}

/**
 * The round dot turns purple when checked and the label drops to 60% opacity when not. The whole
 * row is the tap target.
 */
@Composable
private fun SayHiTargetToggle(label: String, checked: Boolean, onClick: () -> Unit) {
    Row(Modifier.noIndicationClickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .size(16.dp)
                .background(if (checked) Color(0xFFA078FF) else ColorA(0xDDDDDD), RoundedCornerShape(8.dp))
        )
        Text(label, fontSize = 14.sp, modifier = Modifier.padding(start = 6.dp).alpha(if (checked) 1f else 0.6f))
    }
}

/** 最后显示的房间页设给 SDK 的游戏生命周期。 */
private var shownGameLifecycle: GameSurfaceLifecycle? = null

/** 房间游戏的 SDK 生命周期：加载结束/失败收起加载态，游戏与玩家状态交给房间的状态上报，其余回调不处理。 */
private class GameSurfaceLifecycle(private val model: VoiceRoomIMPageModel) : ICFGameLifecycle {
    /**
     * Load success and load failure both end the spinner; the page shows no separate error state
     * here.
     */
    override fun onGameLoadFail() = model.clearGameSurfaceLoad()
    override fun onGameDidFinishLoad() = model.clearGameSurfaceLoad()
    // true is what the SDK answers when no lifecycle is set.
    override fun onPreJoinGame(uid: String, seatIndex: Int) = true.also { model.gameStatusReporter.onPreJoinGame(uid) }
    override fun onGamePrepare(uid: String) = model.gameStatusReporter.onPlayerPrepare(uid)
    override fun onCancelPrepare(uid: String) = model.gameStatusReporter.onCancelPrepare(uid)
    override fun onGameOver() = model.gameStatusReporter.onGameOver()
    /**
     * Seat avatar taps, purchase results and screenshot data are received but dropped.
     */
    override fun onSeatAvatarTouch(uid: String, seatIndex: Int) {}
    override fun onGameStateChangeState(state: String, dataJson: String) = model.gameStatusReporter.onGameStateChange(state, dataJson)
    override fun onPlayerStateChangeState(uid: String, state: String, dataJson: String) =
        model.gameStatusReporter.onPlayerStateChange(uid, state, dataJson)
    override fun onGamePurchaseResult(code: Int, message: String) {}
    /**
     * The music and sound callbacks play nothing and answer 0 to the SDK.
     */
    override fun onGameMusicStartPlay(musicId: Int, path: String, loop: Boolean?) = 0
    override fun onGameMusicStopPlay(musicId: Int) = 0
    override fun onGameEffectSoundStartPlay(soundId: Int, path: String, loop: Boolean?) = 0
    override fun onGameEffectSoundStopPlay(soundId: Int) = 0
    override fun onGameScreenShotBaseData(baseData: String, extra: String) {}
}
