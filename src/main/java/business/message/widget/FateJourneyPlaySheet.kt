/*
 * Shows a bottom sheet from the chat page that loads a friend's "fate journey" play summary and
 * lets the user start one of four play types. showFateJourneyPlayDialog checks the conversation,
 * then hosts FateJourneyPlaySheet, which holds the loaded home data plus the loading, starting and
 * paid-list flags in Compose state. reloadFateJourneyPlaySheet fills that state from the
 * v1/chat_play/home request. startPlay posts the start request, re-reads home, and reports the
 * session and counts through onStarted, which forwards them to the page model and closes the
 * sheet. The body picks a spinner, the play list or the out-of-plays card from that shared state.
 */
package business.message.widget

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin_no_padding
import and.composeapp.generated.resources.ic_chat_play
import and.composeapp.generated.resources.ic_fun_chat_game_start_dialog_close
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.im.extension.targetAccount
import business.message.ChatPlayTrack
import business.message.FateJourneyPage
import business.message.conversation.member.MemberIMPageModel
import business.message.model.bean.ChatPlayHomeBean
import business.message.model.bean.ChatPlaySessionBean
import business.message.model.bean.chatPlayTypeIcon
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.extension.roundCornerShape
import library.widget.dialog.showBottomDialog
import library.widget.appButtonColorsPurple
import library.widget.middleTextColor
import library.widget.themeColorPurple
import library.widget.image.ResImage
import platform.navigate
import platform.util.getScreenSizeDp
import platform.util.log
import platform.util.toast

/**
 * 缘分旅程 · 玩法推荐底部弹窗（聊天页入口）。
 *
 *  - 剩余次数为 0 时显示付费解锁区，否则列出 4 种玩法供用户选择开始
 *  - 开始成功后回调 onStarted 并关闭弹窗
 */
fun showFateJourneyPlayDialog(model: MemberIMPageModel, preferPlayType: Int? = null) {
    // A conversation without a target id cannot identify the friend for either request, so the
    // sheet is never shown in that case; a null conversation also lands here because orEmpty turns
    // it into "".
    val targetId = model.conversation?.targetId.orEmpty()
    if (targetId.isEmpty()) {
        toast("会话异常")
        return
    }
    // The half-panel open event is logged only once the target check has passed, so aborted opens
    // are not counted.
    ChatPlayTrack.halfPanelOpen()
    val nickname = model.conversation?.targetAccount?.showName.orEmpty()
    // dismiss closes this bottom dialog; each callback below calls it after its own work, so the
    // sheet closes only once that work has run.
    showBottomDialog { dismiss ->
        FateJourneyPlaySheet(
            friendId = targetId,
            nickname = nickname,
            preferPlayType = preferPlayType,
            onClose = { dismiss() },
            onViewFullJourney = {
                ChatPlayTrack.fullPageOpen()
                dismiss()
                navigate(FateJourneyPage(targetId, nickname))
            },
            onStarted = { session, remainCount, monthPlayCount, isFree ->
                ChatPlayTrack.start(session.playType, isFree, remainCount)
                model.onChatPlaySessionUpdated(
                    session = session,
                    remainCount = remainCount,
                    challengeCount = model.chatPlayChallengeCount
                )
                dismiss()
            }
        )
    }
}

/**
 * Sheet state is local to this composition: home is null until the first successful load, loading
 * starts true so the spinner shows at once, and preferHandled makes the preferred-type auto start
 * fire at most once per sheet.
 */
@Composable
private fun FateJourneyPlaySheet(
    friendId: String,
    nickname: String,
    preferPlayType: Int? = null,
    onClose: () -> Unit,
    onViewFullJourney: () -> Unit,
    onStarted: (ChatPlaySessionBean, Int, Int, Boolean) -> Unit
) {
    val home = remember { mutableStateOf<ChatPlayHomeBean?>(null) }
    val loading = remember { mutableStateOf(true) }
    val starting = remember { mutableStateOf(false) }
    val showPaidList = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val preferHandled = remember { mutableStateOf(false) }

    // Local wrapper so startPlay and the first-launch hook share one reload call bound to this
    // sheet's state objects.
    fun reload() {
        reloadFateJourneyPlaySheet(scope, friendId, loading, preferPlayType, home, showPaidList)
    }

    // Starts a play for playType and reports the result through onStarted. Calls are ignored while
    // a start is in flight, or while the loaded session has status 1, which the toast treats as a
    // play already running.
    fun startPlay(playType: Int) {
        if (starting.value) return
        val current = home.value
        if (current?.session != null && current.session?.status == 1) {
            toast("当前已有进行中的玩法")
            return
        }
        // isFree is fixed from the count before the request. For example, remainBefore = 3 gives
        // isFree = true, and remainBefore = 0 gives a paid start with isFree = false.
        val remainBefore = home.value?.remainCount ?: 0
        val isFree = remainBefore > 0
        // Set synchronously on the calling thread so a second tap in the same frame is rejected by
        // the guard above before the coroutine runs.
        starting.value = true
        scope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                starting.value = true
            }
            // requestAsObjectResultSafe returns a result whose data is null on failure; data !=
            // null is the only success test used below.
            val startResult = BaseAPI
                .path("v1/chat_play/session/start")
                .addBody("friend_id", friendId)
                .addBody("play_type", playType)
                .requestAsObjectResultSafe<ChatPlaySessionBean>()
            // start 成功后重新拉取 home（失败时不提示），以服务端的会话与剩余次数为准
            val refreshedHome = if (startResult?.data != null) {
                // This refresh passes toastError = false, so its failure is silent and the local
                // estimate below is used instead.
                BaseAPI
                    .path("v1/chat_play/home")
                    .addQuery("friend_id", friendId)
                    .addQuery("lazy", "true")
                    .requestAsObjectResultSafe<ChatPlayHomeBean>(toastError = false)?.data
            } else {
                // No refresh is attempted after a failed start; the else branch on Main reloads
                // instead.
                null
            }
            // State writes and callbacks run on Main because they touch Compose state and close
            // the dialog.
            withContext(Dispatchers.Main) {
                val session = startResult?.data
                if (session != null) {
                    // When the refresh succeeded, the server's session (falling back to the start
                    // response) and its counts are reported as they stand.
                    if (refreshedHome != null) {
                        onStarted(
                            refreshedHome.session ?: session,
                            refreshedHome.remainCount,
                            refreshedHome.monthPlayCount,
                            isFree
                        )
                    } else {
                        // Local estimate when the refresh failed: a free start uses one free play
                        // and a paid one leaves 0. For example, remainBefore 3 and monthPlayCount
                        // 5 report remain 2 and month 6.
                        onStarted(
                            session,
                            if (isFree) maxOf(0, remainBefore - 1) else 0,
                            (home.value?.monthPlayCount ?: 0) + 1,
                            isFree
                        )
                    }
                } else {
                    // On a failed start the sheet reloads home so its counts and session match the
                    // server again; the request itself is expected to surface the error.
                    reload()
                }
                // Cleared on both paths, which re-enables the start and full-journey buttons.
                starting.value = false
            }
        }
    }

    // Loads home once when the sheet first enters composition.
    OnFirstLaunch {
        reload()
    }
    val remainCount = home.value?.remainCount ?: 0
    // Re-runs whenever loading, home, the preferred type or the remaining count changes, so the
    // auto start can fire as soon as a load completes with free plays left.
    LaunchedEffect(loading.value, home.value, preferPlayType, remainCount) {
        if (preferHandled.value || loading.value || home.value == null) return@LaunchedEffect
        val preferType = preferPlayType ?: return@LaunchedEffect
        // Only types 1 to 4 exist in ChatPlayTypes, so any other value is ignored.
        if (preferType !in 1..4) return@LaunchedEffect
        // A preferred type is auto-started only with free plays left; with none, the reload branch
        // opens the paid list instead.
        if (remainCount <= 0 || starting.value) return@LaunchedEffect
        // Marked before the call so later recompositions cannot start the same type again.
        preferHandled.value = true
        startPlay(preferType)
    }

    // 弹窗高度：屏幕高度减 250dp，至少 200dp
    val sheetHeight = (getScreenSizeDp().height - 250.dp).coerceAtLeast(200.dp)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(sheetHeight)
            .background(
                color = 0xD4BEF7.ColorA(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            )
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Takes all height left over after the bottom button row, so the scrolling content never
        // pushes the full-journey button off the sheet.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
        ) {
            ResImage(
                res = Res.drawable.ic_chat_play,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.0216217f),
                contentScale = ContentScale.Crop
            )
            ResImage(
                res = Res.drawable.ic_fun_chat_game_start_dialog_close,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 12.dp, end = 12.dp)
                    .size(22.dp)
                    .noIndicationClickable(onClick = onClose),
                colorFilter = ColorFilter.tint(Color.White)
            )
            // Top padding leaves the banner image visible above the scrolling content, which
            // scrolls over the rest of the box.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 134.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderSection(
                    bean = home.value,
                    nickname = nickname
                )
                // Defaults of 10 and 0 apply until home is loaded or when loading failed with no
                // earlier data.
                val price = home.value?.price ?: 10
                val monthPlayCount = home.value?.monthPlayCount ?: 0
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(horizontal = 16.dp)
                ) {
                    // The spinner appears only for the very first load; later reloads keep the
                    // previous content on screen because home is already non-null.
                    when {
                        loading.value && home.value == null -> {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(220.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(28.dp),
                                    color = themeColorPurple,
                                    strokeWidth = 2.dp
                                )
                            }
                        }
                        // The list shows with free plays left or after the user chose to unlock;
                        // with remainCount 0 the rows then show the price instead of a count.
                        remainCount > 0 || showPaidList.value -> {
                            RecommendSection(
                                remainCount = remainCount,
                                price = price,
                                starting = starting.value,
                                onStart = { playType -> startPlay(playType) }
                            )
                        }
                        else -> {
                            EmptyRemainSection(
                                price = price,
                                monthPlayCount = monthPlayCount,
                                starting = starting.value,
                                onPayUnlock = { showPaidList.value = true }
                            )
                        }
                    }
                }
            }
        }
        // 查看完整旅程
        Row(
            modifier = Modifier
                .background(Color.White)
                .padding(top = 12.dp, bottom = 16.dp)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .roundCornerShape(
                    colors = appButtonColorsPurple,
                    size = 24.dp
                )
                .noIndicationClickable(enabled = !starting.value, onClick = onViewFullJourney)
                .padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "查看完整旅程",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Renders the title, level, fate value and three counters from home. With bean still null every
 * number reads 0, so the header can draw before loading finishes.
 */
@Composable
private fun HeaderSection(bean: ChatPlayHomeBean?, nickname: String) {
    val journey = bean?.journey
    // A blank nickname shows "TA" instead.
    val nameLabel = nickname.ifBlank { "TA" }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White,
                RoundedCornerShape(topStart = 60.dp, topEnd = 60.dp)
            )
            .padding(bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeightSpace(7.dp)
        Text(
            text = "缘分旅程 $nameLabel",
            color = 0x622DDE.ColorA(),
            fontSize = 26.sp,
            fontWeight = FontWeight.SemiBold
        )
        HeightSpace(8.dp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Lv.${journey?.level ?: 0} ${bean?.levelName.orEmpty().ifEmpty { "初始" }}",
                color = themeColorPurple,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.width(10.dp))
            Text(
                text = "缘份值 ${journey?.fateValue ?: 0}",
                color = 0xE649B1.ColorA(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
        HeightSpace(8.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(0xF8F5FC.ColorA(), RoundedCornerShape(12.dp))
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            StatItem(
                value = "${journey?.streakDays ?: 0}",
                label = "连续聊天"
            )
            StatItem(
                value = "${bean?.collectCount ?: 0}",
                label = "已收集"
            )
            StatItem(
                value = "${bean?.challengeCount ?: 0}",
                label = "完成挑战",
                color = 0xE649B1.ColorA()
            )
        }
        HeightSpace(8.dp)
    }
}

/**
 * One centred number over a smaller label; the colour defaults to the theme purple, and only the
 * challenge counter overrides it.
 */
@Composable
private fun StatItem(
    value: String,
    label: String,
    color: androidx.compose.ui.graphics.Color = themeColorPurple
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = value,
            color = color,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        HeightSpace(2.dp)
        Text(
            text = label,
            color = 0xA99ACE.ColorA(),
            fontSize = 12.sp
        )
    }
}

/**
 * Header row plus one PlayTypeRow per entry in ChatPlayTypes; the caller invokes onStart with the
 * chosen playType.
 */
@Composable
private fun RecommendSection(
    remainCount: Int,
    price: Int,
    starting: Boolean,
    onStart: (Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 2.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "今日推荐",
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Shows the remaining count while free plays are left, otherwise the per-play price.
            Text(
                text = if (remainCount > 0) {
                    "剩余${remainCount}次"
                } else {
                    "${price}\u54a9\u5e01/次"
                },
                color = themeColorPurple,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // Every row gets the same enabled flag, so one start in progress disables all start
        // buttons.
        ChatPlayTypes.forEach { item ->
            PlayTypeRow(
                item = item,
                remainCount = remainCount,
                price = price,
                enabled = !starting,
                onStart = { onStart(item.playType) }
            )
            HeightSpace(10.dp)
        }
    }
}

/**
 * One selectable play type: icon, title with description, a count or price line, and a start
 * button.
 */
@Composable
private fun PlayTypeRow(
    item: ChatPlayTypeItem,
    remainCount: Int,
    price: Int,
    enabled: Boolean,
    onStart: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(0.2.dp, 0xA99ACE.ColorA(), RoundedCornerShape(12.dp))
            .background(0xF8F5FC.ColorA(), RoundedCornerShape(12.dp))
            .padding(horizontal = 15.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = item.icon,
            modifier = Modifier.size(38.dp)
        )
        Spacer(Modifier.width(7.dp))
        // The text column takes the row's spare width so the start button stays at its natural
        // size on the right.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "${item.title} ${item.desc}",
                color = 0x4C3096.ColorA(),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            HeightSpace(8.dp)
            Text(
                text = if (remainCount > 0) {
                    "今日剩余${remainCount}次"
                } else {
                    "${price}\u54a9\u5e01/次"
                },
                color = 0xE649B1.ColorA(),
                fontSize = 11.sp
            )
        }
        Spacer(Modifier.width(7.dp))
        Box(
            modifier = Modifier
                .roundCornerShape(
                    colors = appButtonColorsPurple,
                    size = 16.dp
                )
                .noIndicationClickable(enabled = enabled, onClick = onStart)
                .padding(horizontal = 16.dp, vertical = 7.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "开始",
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * Shown when no free plays remain and the paid list is not open. The button only reveals the paid
 * list through onPayUnlock and is disabled during a start.
 */
@Composable
private fun EmptyRemainSection(
    price: Int,
    monthPlayCount: Int,
    starting: Boolean,
    onPayUnlock: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(horizontal = 20.dp, vertical = 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "今日推荐",
                color = color333,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Fixed text rather than a parameter, since this card is only chosen when remainCount
            // is 0 or less.
            Text(
                text = "剩余0次",
                color = themeColorPurple,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Text(
            text = "\uD83D\uDE05",
            fontSize = 36.sp
        )
        HeightSpace(12.dp)
        Text(
            text = "今日3次免费玩法已用完",
            color = color333,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        HeightSpace(6.dp)
        Text(
            text = "明天刷新，或立即解锁更多",
            color = middleTextColor,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
        HeightSpace(18.dp)
        Row(
            modifier = Modifier
                .roundCornerShape(
                    colors = appButtonColorsPurple,
                    size = 22.dp
                )
                .noIndicationClickable(enabled = !starting, onClick = onPayUnlock)
                .padding(horizontal = 22.dp, vertical = 11.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                res = Res.drawable.coin_no_padding,
                modifier = Modifier.size(18.dp)
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = "${price}\u54a9\u5e01 再来一次",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        HeightSpace(12.dp)
        // monthPlayCount comes from home, defaulting to 0 before it loads.
        Text(
            text = "本月已玩${monthPlayCount}次",
            color = middleTextColor,
            fontSize = 12.sp
        )
    }
}

/**
 * The playType values 1 to 4 here are the range that the auto start and reload checks accept, and
 * they are the values sent as play_type.
 */
private val ChatPlayTypes = listOf(
    ChatPlayTypeItem(
        playType = 1,
        title = "默契问答",
        desc = "看看你们的答案有多匹配",
        icon = chatPlayTypeIcon(1)
    ),
    ChatPlayTypeItem(
        playType = 2,
        title = "你画我猜",
        desc = "用emoji描述，猜对方想表达什么",
        icon = chatPlayTypeIcon(2)
    ),
    ChatPlayTypeItem(
        playType = 3,
        title = "人格快照",
        desc = "几道心理题，看你们的性格匹配度",
        icon = chatPlayTypeIcon(3)
    ),
    ChatPlayTypeItem(
        playType = 4,
        title = "谎言侦探",
        desc = "2真1假，猜哪个是假的",
        icon = chatPlayTypeIcon(4)
    )
)

/**
 * Reloads the sheet's home (v1/chat_play/home) on IO and writes every state on Main; used by the
 * sheet's reload() and after a failed start (applyStartResult).
 */
internal fun reloadFateJourneyPlaySheet(
    scope: CoroutineScope,
    friendId: String,
    loading: MutableState<Boolean>,
    preferPlayType: Int?,
    home: MutableState<ChatPlayHomeBean?>,
    showPaidList: MutableState<Boolean>,
) {
    // The request runs on IO while each state write is switched to Main.
    scope.launch(Dispatchers.IO) {
        // Setting loading before the request keeps the auto-start effect from firing on stale data
        // during a reload.
        withContext(Dispatchers.Main) { loading.value = true }
        val result = BaseAPI
            .path("v1/chat_play/home")
            .addQuery("friend_id", friendId)
            .addQuery("lazy", "true")
            .requestAsObjectResultSafe<ChatPlayHomeBean>()
        withContext(Dispatchers.Main) {
            val data = result?.data
            // Only a successful response replaces home.
            if (data != null) {
                home.value = data
                // With a valid preferred type, this opens the paid list when no free plays remain,
                // so the user sees prices at once instead of the empty card. For example,
                // remainCount 0 sets it true and 2 sets it false.
                if (preferPlayType != null && preferPlayType in 1..4) {
                    val needRecommend = data.remainCount <= 0
                    showPaidList.value = needRecommend
                }
            } else {
                // After a failed load, home keeps any previously loaded data. If nothing was
                // loaded yet, home stays null and remainCount reads 0, so the sheet falls
                // through to the empty-remain card unless the paid list was already opened.
            }
            // Cleared after both success and failure; with home still null and loading false, the
            // body leaves the spinner state.
            loading.value = false
        }
    }
}
