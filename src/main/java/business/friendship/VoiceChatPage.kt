/*
 * Runs a one-to-one voice call screen in Compose Multiplatform and the dialogs around it.
 * VoiceChatPage passes its arguments to VoiceChatPageContent, which owns the saveable call state
 * and the VoiceChatManager. That state includes callState, where 0 is before connection, 1 is in
 * call and 2 is ended. On first launch it loads the peer account, starts a 60 s wait, fetches a
 * token, checks the record permission and joins the room. VoiceChatPageContent2 draws the buttons
 * and writes back into the same MutableState objects. Ending a call goes through hangUp, then back
 * and sendMessage, then voiceChatPageContentExit, which for calls not started from a private chat
 * asks for a rating with showHangUpDialog.
 */
package business.friendship

import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_messasge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import business.common.RegisterBackPressed
import business.im.WelbelioClient
import business.mall.getAvatarBaseMemory
import business.model.api.getZegoToken
import business.model.bean.Account
import imlib.core.event.observer.NotificationObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.JsonSaver
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateOf
import library.extension.toIntSafe
import library.widget.dialog.showAlertDialog
import library.widget.scaffold.Scaffold
import platform.platform
import platform.util.VoiceChatManager
import platform.util.checkPermission
import platform.util.requestPermission
import platform.widget.NetImage
import and.composeapp.generated.resources.please_enter_rating
import and.composeapp.generated.resources.please_rate_call
import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.compose.resources.getString
import platform.pop
import and.composeapp.generated.resources.ic_voice_call
import and.composeapp.generated.resources.ic_voice_filter_angel
import and.composeapp.generated.resources.ic_voice_filter_devil
import and.composeapp.generated.resources.ic_voice_filter_off
import and.composeapp.generated.resources.ic_voice_mute
import and.composeapp.generated.resources.ic_voice_not_mute
import and.composeapp.generated.resources.invite_you_to_call
import and.composeapp.generated.resources.on_call
import and.composeapp.generated.resources.wait_answer_call
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.find.formatMillisToTime
import library.extension.noIndicationClickable
import library.widget.AddButton
import library.widget.darkTextColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.widget.CircleNetImage
import and.composeapp.generated.resources.add_time
import and.composeapp.generated.resources.call_for_30_minutes
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.ic_report_checked
import and.composeapp.generated.resources.ic_ring_dialog_close
import and.composeapp.generated.resources.renew_immediately
import and.composeapp.generated.resources.select_time
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import library.extension.background
import library.widget.appButtonColors
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.dialog.showBottomDialog
import and.composeapp.generated.resources.commit
import and.composeapp.generated.resources.ic_rate_star
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import library.extension.color333
import library.extension.color999
import library.widget.realTextNumber
import platform.util.showComposeDialog
import androidx.compose.ui.tooling.preview.Preview
import business.model.api.BaseAPI
import business.model.api.hangUpVoiceCall
import imlib.model.content.message.VoiceCallMessageContent
import kotlinx.coroutines.withContext


/**
 * One-to-one voice call with accountId in RTC room roomId. isCalled: this side was called and
 * waits to accept; isPrivateChat: the call was started from a private chat.
 */
class VoiceChatPage(
    val accountId: String,
    val roomId: String,
    val isCalled: Boolean,
    val isPrivateChat: Boolean,
) : RouteScreen() {
    /**
     * route returns this constant, so every VoiceChatPage reports the same route name whatever its
     * account, room or flags.
     */
    companion object {
        const val ROUTE = "voiceChatPage"
    }

    override val route: String
        get() = ROUTE

    /**
     * Forwards the constructor arguments unchanged; the page object keeps no call state itself,
     * all of it lives in the saveable states created by VoiceChatPageContent.
     */
    @Composable
    override fun Content() {
        VoiceChatPageContent(accountId, roomId, isCalled, isPrivateChat)
    }
}

/**
 * Owns every piece of call state. Most values are created with rememberSaveableMutableStateOf and
 * kept both as a MutableState object and as a delegated var. The delegated var is for local reads
 * and writes, and the object is passed to hangUp, the notification observer and
 * VoiceChatPageContent2, so all of them read and write the same value.
 */
@Composable
private fun VoiceChatPageContent(accountId: String, roomId: String, isCalled: Boolean, isPrivateChat: Boolean) {
    // Coroutines launched on this scope belong to the composition and are cancelled when the page
    // leaves it, which ends the timer loops below.
    val scope = rememberCoroutineScope()

    // A called side starts out waiting to accept and sees refuse and answer buttons; a caller
    // starts with the in-call buttons.
    val waitToAcceptState = rememberSaveableMutableStateOf(isCalled)
    var waitToAccept by waitToAcceptState
    // Stays null until loadVoiceChatAccount fills it; JsonSaver lets the Account be saved with the
    // other saveable values.
    val accountState = rememberSaveableMutableStateOf<Account?>(null, JsonSaver())
    var account by accountState
    // callState values used in this file: 0 before the call connects, 1 while connected, 2 once
    // hangUp has run. Both timer loops and the heartbeat in VoiceChatPageContent2 are driven by
    // it.
    val callState = rememberSaveableMutableStateOf(0)
    var state by callState
    // Flipped together with manager.toggleMute by the mute button; the icon and padding of that
    // button are chosen from this flag, not read from the manager.
    val micCloseState = rememberSaveableMutableStateOf(true)
    var micClose by micCloseState
    var speakerMute by rememberSaveableMutableStateOf(false)
    // Filled once at first launch with manager.getAudioRouteType(), read right after the route has
    // been set away from the speaker.
    var output by rememberSaveableMutableStateOf(0)
    // Empty until getZegoToken returns; if the result has no data or no token it becomes the empty
    // string.
    val tokenState = rememberSaveableMutableStateOf("")
    var token by tokenState
    // Seconds left on a paid call, starting at 1800 (30 minutes); the loop in init counts it down
    // and hangs up at 0.
    val timeLeftState = rememberSaveableMutableStateOf(1800)
    var timeLeft by timeLeftState
    // Seconds spent in the call; shown for private-chat calls and sent with the call message when
    // the call ends.
    val timeUsedState = rememberSaveableMutableStateOf(0)
    var timeUsed by timeUsedState
    // Seconds spent waiting for the call to connect. It is saveable, so a recreated page continues
    // the 60 s wait instead of starting it over.
    var timeWaited by rememberSaveableMutableStateOf(0)

    // One manager per composition, shared by the page, its buttons and every helper that joins,
    // mutes, filters or exits the room.
    val manager = remember { VoiceChatManager() }

    // 挂断通话, reason 为挂断原因
    fun hangUp(reason: Int) {
        // Writing 2 first makes both the 60 s wait loop (state == 0) and the call timer loop
        // (state == 1) stop at their next check.
        state = 2
        // Leaves the room, sends the call message with the time used and leaves the page (rating
        // first for a call not started from a private chat). The reason code is this page's own.
        business.friendship.hangUp(scope, callState, roomId, manager, timeUsedState, isPrivateChat, isCalled, accountState)
    }

    // 加入房间并开始通话计时
    fun init() {
        // Runs only after the token has been set and the record permission granted, so joinRoom
        // always receives the fetched token.
        manager.joinRoom(roomId, token)
        // For the caller the call counts as started as soon as the room is joined, which also ends
        // the 60 s wait loop; a called side keeps state 0 here.
        if (!waitToAccept) state = 1
        scope.launch {
            // Checked once per second. A paid call starting at 1800 reaches 0 after 1800 passes
            // and then hangs up. For a called side state is still 0 at this point, so the loop
            // never runs and this coroutine ends at once.
            while (state == 1 && timeLeft > 0) {
                delay(1000)
                timeUsed++
                timeLeft--
            }
            // Only when the loop ended because the time ran out; if state had already moved to 2,
            // hangUp has run and is not repeated.
            if (state == 1) hangUp(1)
        }
    }

    // 等待60s自动挂断
    OnFirstLaunch {
        // The account loads on IO in parallel, so the wait loop below starts without waiting for
        // the avatar and name.
        launch(Dispatchers.IO) {
            loadVoiceChatAccount(accountId, accountState)
        }
        // Ticks once per second while nothing has connected. After 60 ticks the else branch calls
        // hangUp(2), which sets state to 2 and ends the loop. If the call connects first (state
        // 1), the loop exits without hanging up.
        while (state == 0) {
            if (timeWaited < 60) {
                delay(1000)
                timeWaited++
            } else {
                // hangUp sets state to 2 synchronously, so the loop ends right after this call.
                hangUp(2)
            }
        }
    }

    // 请求权限
    OnFirstLaunch(1000) {
        // Audio is routed away from the speaker before output is read, so output reflects that
        // route.
        manager.setAudioRouteToSpeaker(false)
        output = manager.getAudioRouteType()
        // If getZegoToken returns null, nothing in this block runs: no permission check and no
        // room join, though the notification observer below is still registered.
        getZegoToken()?.let { result ->
            token = result.data?.token ?: ""
            // The same code 2 is passed to requestPermission below; init runs only on a granted
            // result.
            checkPermission(2) { granted, _ ->
                if (granted) {
                    init()
                } else {
                    // On a missing permission the user first sees an explanation whose continue
                    // button triggers the system request. A grant then calls init. A denial shows
                    // the denied dialog only when shouldShowRationale is true, otherwise nothing
                    // further happens and the room is never joined.
                    showAlertDialog(
                        null,
                        Res.string.me_anchor_voice_record_permission_dialog_messasge,
                        Res.string.common_continue,
                        { _ ->
                            requestPermission(2) { isGranted, shouldShowRationale ->
                                if (!isGranted) {
                                    // 拒绝后
                                    if (shouldShowRationale) {
                                        scope.launch {
                                            showRecordPermissionDeniedDialog()
                                        }
                                    }
                                } else {
                                    init()
                                }
                            }
                        }
                    )

                }
            }
        }

        // The observer gets the same state objects the page reads, so any change it makes to the
        // call state, account or time left shows up directly in the UI.
        WelbelioClient.getOrCreateClient("run")?.observeNotifications(
            VoiceChatNotificationObserver(callState, isPrivateChat, isCalled, accountState, timeLeftState)
        )

    }

    // 禁止返回
    RegisterBackPressed { true }

    // iOS 或 SDK 版本高于 30 时显示头像背景
    val isIOS = platform.os == "iOS"
    // True only on non-iOS platforms whose sdkInt parses to 30 or less; those get a flat dark
    // background instead of the avatar image.
    val isSdkVersionLessOrEq30 = !isIOS && platform.sdkInt.toIntSafe() <= 30
    Box(Modifier.fillMaxSize().background(if (isSdkVersionLessOrEq30) ColorA(0x1B1B1B) else Color.Transparent)) {
        if (!isSdkVersionLessOrEq30) {
            // The avatar is cropped to fill the screen, and the black box drawn over it at 55%
            // alpha keeps the white text readable.
            NetImage(account.getAvatarBaseMemory(), Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(0.55f))
            )
        }

        // Empty title, no navigation icon and transparent colors, so the background drawn above
        // shows through the whole page.
        Scaffold("", contentBackgroundColor = Color.Transparent, navigationIcon = {}, titleBarBackgroundColor = Color.Transparent) {
            // States are passed as objects so the buttons can write them; speakerMute and output
            // are passed as plain values and only read.
            VoiceChatPageContent2(isCalled, accountState, callState, isPrivateChat, scope, roomId, timeLeftState, timeUsedState, manager, waitToAcceptState, tokenState, micCloseState, speakerMute, output,)
        }

    }
}

/**
 * The call screen under the title bar: the peer's avatar, name and call status, and the buttons.
 * The called side first sees refuse (with a reason) and answer; in the call there are mute, hang
 * up (after a confirmation) and the voice filter; the caller of a paid call can add 30 minutes.
 * While the call runs a heartbeat is sent every 30 s.
 */
@Composable
private fun ColumnScope.VoiceChatPageContent2(
    isCalled: Boolean,
    account: MutableState<Account?>,
    callState: MutableState<Int>,
    isPrivateChat: Boolean,
    scope: CoroutineScope,
    roomId: String,
    timeLeft: MutableState<Int>,
    timeUsed: MutableState<Int>,
    manager: VoiceChatManager,
    waitToAccept: MutableState<Boolean>,
    token: MutableState<String>,
    micClose: MutableState<Boolean>,
    speakerMute: Boolean,
    output: Int,
) {
    // A local copy of manager.filterMode that triggers recomposition; it is refreshed from the
    // manager after each change, because reading the manager field alone would not redraw the
    // icon.
    var filterMode by remember { mutableStateOf(manager.filterMode) }
    // Keyed on callState.value, so the effect restarts whenever the state changes. While the state
    // is 1 it sends one heartbeat every 30 s, for example at 0, 30, 60 and 90 s in a 95 s call.
    // Each heartbeat runs in its own child coroutine so a slow request does not delay the next
    // one. When the state leaves 1 the old loop is cancelled.
    LaunchedEffect(callState.value) {
        while (callState.value == 1) {
            launch { heartBeat(roomId) }
            delay(30_000)
        }
    }
    // weight(1f) makes this area take all the column height left under the title bar.
    Box(Modifier.fillMaxWidth().weight(1f)) {
        Column(
            modifier = Modifier.padding(top = 120.dp).align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The avatar and name stay empty-looking until loadVoiceChatAccount has filled the
            // account.
            CircleNetImage(model = account.value.getAvatarBaseMemory(), size = 120.dp)
            Text(
                text = account.value?.name.orEmpty(),
                modifier = Modifier.padding(top = 12.dp),
                style = TextStyle(color = Color.White, fontSize = 20.sp, shadow = Shadow(Color.Gray, Offset(2f, 2f), 6f)),
            )
            // Before connection the text depends on the side: a called side sees the invitation, a
            // caller sees that the call is waiting to be answered.
            Text(
                text = if (callState.value == 1) {
                    // A call from a private chat counts up; a paid call shows the time left.
                    stringResource(Res.string.on_call, formatMillisToTime((if (isPrivateChat) timeUsed.value else timeLeft.value).toLong()))
                } else {
                    stringResource(if (isCalled) Res.string.invite_you_to_call else Res.string.wait_answer_call)
                },
                modifier = Modifier.padding(top = 6.dp),
                style = TextStyle(color = Color.White, fontSize = 14.sp, shadow = Shadow(Color.Gray, Offset(2f, 2f), 6f)),
            )
            // Only the caller of a connected call that did not start from a private chat can add
            // time, since only that call counts timeLeft down.
            if (callState.value == 1 && !isCalled && !isPrivateChat) {
                Box(
                    Modifier.padding(top = 12.dp).size(16.dp).border(1.dp, Color.White, CircleShape)
                        .noIndicationClickable { addThirtyMinutes(scope, roomId, timeLeft) },
                ) {
                    AddButton(width = 8.dp, height = 1.5.dp, radius = 1.dp, color = Color.White, modifier = Modifier.align(Alignment.Center))
                }
            }
        }
        Row(
            modifier = Modifier.padding(bottom = 70.dp).align(Alignment.BottomCenter),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val callButton = Modifier.size(64.dp)
            // While waiting to accept there are only refuse and answer; once waitToAccept is
            // cleared, the mute, hang-up and filter buttons replace them.
            if (waitToAccept.value) {
                // The same phone icon rotated 180° on red serves as the refuse button; it opens
                // the reason dialog instead of hanging up directly.
                ResImage(
                    res = Res.drawable.ic_voice_call,
                    modifier = callButton.rotate(180f).background(Color(0xFFFF314D), CircleShape)
                        .noIndicationClickable { scope.launch { showVoiceChatHangUpReasonDialog(scope, roomId, manager) } }
                        .padding(8.dp),
                )
                ResImage(
                    res = Res.drawable.ic_voice_call,
                    modifier = Modifier.padding(start = 100.dp).then(callButton).background(Color(0xFF44E96A), CircleShape)
                        .noIndicationClickable {
                            // Answering runs on IO with every state it needs, so the answer path
                            // can clear waitToAccept, join and start the timers.
                            scope.launch(Dispatchers.IO) {
                                requestVoiceCallAnswer(roomId, waitToAccept, manager, token, scope, callState, isPrivateChat, isCalled, timeUsed, timeLeft, account)
                            }
                        }
                        .padding(8.dp),
                )
            } else {
                ResImage(
                    res = if (micClose.value) Res.drawable.ic_voice_not_mute else Res.drawable.ic_voice_mute,
                    modifier = callButton.background(if (micClose.value) Color.White else Color(0x33FFFFFF), CircleShape)
                        .noIndicationClickable {
                            // The manager call and the flag flip happen in the same click, keeping
                            // the icon in step with each toggle.
                            manager.toggleMute()
                            micClose.value = !micClose.value
                        }
                        .padding(if (micClose.value) 8.dp else 14.dp),
                )
                // Hang-up button; what it does depends on whether the call has connected.
                ResImage(
                    res = Res.drawable.ic_voice_call,
                    modifier = Modifier.padding(horizontal = 40.dp).then(callButton).rotate(180f).background(Color(0xFFFF314D), CircleShape)
                        .noIndicationClickable {
                            scope.launch {
                                // A connected call asks for confirmation first and passes timeUsed
                                // so the confirmed hang-up can report the duration.
                                if (callState.value == 1) {
                                    showVoiceChatHangUpConfirm(timeUsed, scope, callState, roomId, manager, isPrivateChat, isCalled, account)
                                } else {
                                    // Not connected yet: the caller cancels the call.
                                    endVoiceChatAndReturn(isPrivateChat, isCalled, account, roomId, manager)
                                }
                            }
                        }
                        .padding(8.dp),
                )
                // Any mode other than angel or devil shows the filter-off icon.
                ResImage(
                    res = when (filterMode) {
                        VoiceChatManager.FILTER_MODE_ANGEL -> Res.drawable.ic_voice_filter_angel
                        VoiceChatManager.FILTER_MODE_DEVIL -> Res.drawable.ic_voice_filter_devil
                        else -> Res.drawable.ic_voice_filter_off
                    },
                    modifier = callButton.background(Color.White, CircleShape)
                        .noIndicationClickable {
                            // Each tap cycles OFF → ANGEL → DEVIL → OFF; any other mode the
                            // manager reports goes to OFF.
                            manager.setFilterMode(
                                when (manager.filterMode) {
                                    VoiceChatManager.FILTER_MODE_OFF -> VoiceChatManager.FILTER_MODE_ANGEL
                                    VoiceChatManager.FILTER_MODE_ANGEL -> VoiceChatManager.FILTER_MODE_DEVIL
                                    else -> VoiceChatManager.FILTER_MODE_OFF
                                }
                            )
                            // Reads the mode back from the manager rather than using the requested
                            // value, so the icon shows what the manager actually holds.
                            filterMode = manager.filterMode
                        }
                        .padding(10.dp),
                    colorFilter = ColorFilter.tint(darkTextColor),
                )
            }
        }
    }
}

// 退出通话页面，非私聊时先弹出评价弹窗
private fun voiceChatPageContentExit(scope: CoroutineScope, isPrivateChat: Boolean, roomId: String) {
    // Launched on the scope because getString is a suspend function. Dismissing the rating dialog
    // pops the page without sending a rating.
    scope.launch {
        if (isPrivateChat) {
            pop()
        } else {
            showHangUpDialog(
                title = getString(Res.string.please_rate_call),
                hint = getString(Res.string.please_enter_rating),
                rate = true,
                onDismiss = {
                    pop()
                },
                callback = { token, rate, onDone ->
                    if (rate > 0) {
                        // rate is the star index plus one, so tapping the third star (index 2)
                        // gives 3 and this branch sends it; with no star chosen the rating stays
                        // -1 and rate is 0.
                        scope.launch(Dispatchers.IO) {
                            voiceChatPageContentExitRate(token, rate, roomId, onDone)
                        }
                    } else {
                        // No star was chosen, so the page is popped without sending a rating.
                        scope.launch {
                            voiceChatPageContentExitDefault()
                        }
                    }
                }
            )
        }
    }
}

/**
 * Called only when rate is greater than 0, and the star row sets indices 0 to 4, so rate here is 1
 * to 5; token holds the first callback argument, the typed text.
 */
private suspend fun voiceChatPageContentExitRate(token: String, rate: Int, roomId: String, onDone: () -> Unit) {
    // The rating and the typed text go to v1/voice_call/evaluate; onDone runs before the page is
    // popped, and neither runs when the request fails.
    evaluateAndPop(roomId, rate, token, onDone)
}

/**
 * Suspend so it can be launched like the rating path; it only pops the page.
 */
private suspend fun voiceChatPageContentExitDefault() {
    pop()
}

// 挂断通话
internal fun hangUp(
    scope: CoroutineScope,
    callState: MutableState<Int>,
    roomId: String,
    client: VoiceChatManager,
    duration: MutableState<Int>,
    isPrivateChat: Boolean,
    isCalled: Boolean,
    receiverAccount: MutableState<Account?>,
    messageState: Int = 0
) {
    // The state moves to 2 before any asynchronous work, so the timer and wait loops stop at their
    // next check even while the room is still being left.
    writeCallState(callState, 2)
    // back is called with needNav false and an empty conversation, so it leaves the room without
    // popping; the message is sent after back, with the seconds used read at that moment.
    scope.launch(Dispatchers.IO) {
        back(roomId, client, "", false)

        sendMessage(isPrivateChat, isCalled, receiverAccount, messageState, readTimeUsed(duration))
    }
    // Runs immediately, without waiting for the IO job above, so the rating dialog or pop happens
    // while the room is still being left.
    voiceChatPageContentExit(scope, isPrivateChat, roomId)
}

//初始化chat sdk 登录房间
internal fun initVoiceChatPageContent(
    voiceChatManager: VoiceChatManager,
    roomId: String,
    waitToAccept: MutableState<Boolean>,
    token: MutableState<String>,
    scope: CoroutineScope,
    callState: MutableState<Int>,
    isPrivateChat: Boolean,
    isCalled: Boolean,
    timeUsed: MutableState<Int>,
    timeLeft: MutableState<Int>,
    account: MutableState<Account?>
) {
    // Does nothing while waitToAccept is true, so engine creation and room login happen only after
    // waitToAccept has been cleared.
    if (isWaitingToAccept(waitToAccept)) return
    // The engine gets the app id chosen by getZegoAppId and the current account id as user id.
    voiceChatManager.createEngine(getZegoAppId(), AccountManager.accountId, roomId)
    // Only codes 1 and 2 from onChange are handled; any other code is ignored.
    voiceChatManager.loginRoom(roomId = roomId, userId = AccountManager.accountId, token = readString(token), onChange = {
        when (it) {
            1 -> {
                // Setting 1 also restarts the heartbeat loop in VoiceChatPageContent2, since that
                // effect is keyed on this state.
                writeCallState(callState, 1)

                // 通话中每秒累计通话时长
                scope.launch(Dispatchers.IO) {
                    // The loop ends once callState is no longer 1, so the counter stops when the
                    // call state changes.
                    while (callState.value == 1) {
                        delay(1000)
                        // Each pass waits 1000 ms, so timeUsed counts seconds; after 65 passes it
                        // holds 65.
                        timeUsed.value = readTimeUsed(timeUsed) + 1
                    }
                }
            }
            // Code 2 sends the call message with the seconds used, shuts the manager down and
            // leaves the page, rating first when the call was not started from a private chat.
            2 -> {
                scope.launch(Dispatchers.IO) {
                    sendMessage(isPrivateChat, isCalled, account, 0, readTimeUsed(timeUsed))
                }
                // exit runs on the calling thread right away, while the message send continues on
                // IO.
                voiceChatManager.exit()
                voiceChatPageContentExit(scope, isPrivateChat, roomId)
            }
        }
    }, onError = {
        scope.launch(Dispatchers.IO) {
            // Unlike the other sends, no timeUsed is passed on disconnect.
            sendMessage(isPrivateChat, isCalled, account, 0)
        }
    })
}

/**
 * A second call body built on a different set of states. callStatus uses 0 before connection and 1
 * in a call, with two Long elapsed counters and separate ringing, hanging-up, mute and filter
 * flags. All of these are read and written directly on the MutableState objects passed in. The
 * caller decides when isRinging is set and what the counters advance by.
 */
@Composable
internal fun ColumnScope.VoiceChatContentBody(
    isInviter: Boolean,
    account: MutableState<Account?>,
    callStatus: MutableState<Int>,
    isConnected: Boolean,
    scope: CoroutineScope,
    roomId: String,
    elapsedState: MutableState<Long>,
    connectedElapsedState: MutableState<Long>,
    manager: VoiceChatManager,
    isRinging: MutableState<Boolean>,
    isHangingUp: MutableState<Boolean>,
    isMuted: MutableState<Boolean>,
    isFilterOn: MutableState<Boolean>,
    filterResState: MutableState<Int>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(top = 200.dp)
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircleNetImage(
                model = account.value.getAvatarBaseMemory(),
                size = 120.dp,
            )
            Text(
                text = account.value?.name.orEmpty(),
                modifier = Modifier
                    .padding(top = 12.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    shadow = Shadow(
                        color = Color.Gray,
                        offset = Offset(2f, 2f),
                        blurRadius = 6f,
                    ),
                ),
            )
            // The status line shows only before connection; isInviter selects the invitation text,
            // otherwise the waiting text.
            if (callStatus.value == 0) {
                Text(
                    text = stringResource(
                        if (isInviter) {
                            Res.string.invite_you_to_call
                        } else {
                            Res.string.wait_answer_call
                        },
                    ),
                    modifier = Modifier
                        .padding(top = 6.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 14.sp,
                        shadow = Shadow(
                            color = Color.Gray,
                            offset = Offset(2f, 2f),
                            blurRadius = 6f,
                        ),
                    ),
                )
            }
        }
        Column(
            modifier = Modifier
                .padding(bottom = 70.dp)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The time row appears only while callStatus is 1; isConnected chooses which elapsed
            // counter is formatted.
            if (callStatus.value == 1) {
                Row(
                    modifier = Modifier
                        .padding(bottom = 40.dp)
                        .width(120.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(
                            Res.string.on_call,
                            formatMillisToTime(
                                if (isConnected) {
                                    connectedElapsedState.value
                                } else {
                                    elapsedState.value
                                },
                            ),
                        ),
                        modifier = Modifier
                            .weight(1f),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = if (isInviter) {
                            TextAlign.Center
                        } else {
                            TextAlign.Start
                        },
                    )
                    // The add button shows only when this side is not the inviter and isConnected
                    // is false; a successful add raises elapsedState by 1800.
                    if (!isInviter && !isConnected) {
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .border(1.dp, Color.White, CircleShape)
                                .noIndicationClickable {
                                    // The increment is passed as onSuccess, so addTime decides
                                    // whether it runs; elapsedState is unchanged when the dialog
                                    // is closed.
                                    addTime(scope, roomId) { elapsedState.value += 1800 }
                                },
                        ) {
                            AddButton(
                                modifier = Modifier
                                    .align(Alignment.Center),
                                radius = 8.dp,
                                width = 8.dp,
                                height = 1.5.dp,
                                color = Color.White,
                            )
                        }
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Maps the current voice filter mode to its button icon
                fun getResource(filterMode: Int): DrawableResource = when (filterMode) {
                    VoiceChatManager.FILTER_MODE_OFF -> {
                        Res.drawable.ic_voice_filter_off
                    }

                    VoiceChatManager.FILTER_MODE_ANGEL -> {
                        Res.drawable.ic_voice_filter_angel
                    }

                    VoiceChatManager.FILTER_MODE_DEVIL -> {
                        Res.drawable.ic_voice_filter_devil
                    }

                    else -> {
                        Res.drawable.ic_voice_filter_off
                    }
                }

                // Ringing shows refuse and accept, otherwise the mute, hang-up and filter buttons.
                if (isRinging.value) {
                    ResImage(
                        res = Res.drawable.ic_voice_call,
                        modifier = Modifier
                            .padding(end = 100.dp)
                            .rotate(180f)
                            .size(64.dp)
                            .noIndicationClickable {
                                scope.launch {
                                    // isConnected tells manager.hangUp which side of the
                                    // connection is ending.
                                    manager.hangUp(isConnected)
                                }
                            }
                            .background(
                                color = Color(0xFFFF314D),
                                shape = CircleShape,
                            )
                            .padding(8.dp),
                    )
                    ResImage(
                        res = Res.drawable.ic_voice_call,
                        modifier = Modifier
                            .rotate(45f)
                            .size(64.dp)
                            .noIndicationClickable {
                                // Accepting clears both flags, starts the connection and resets
                                // both counters to 0 before setting callStatus to 1. The time row
                                // therefore appears already starting from zero.
                                scope.launch {
                                    isRinging.value = false
                                    isHangingUp.value = false
                                    manager.startConnect()
                                    elapsedState.value = 0L
                                    connectedElapsedState.value = 0L
                                    callStatus.value = 1
                                }
                            }
                            .background(
                                color = Color(0xFF44E96A),
                                shape = CircleShape,
                            )
                            .padding(8.dp),
                    )
                } else {
                    // Icon, background and padding all follow isMuted, which is flipped together
                    // with manager.toggleMute.
                    ResImage(
                        res = if (isMuted.value) {
                            Res.drawable.ic_voice_not_mute
                        } else {
                            Res.drawable.ic_voice_mute
                        },
                        modifier = Modifier
                            .size(64.dp)
                            .background(
                                color = if (isMuted.value) Color.White else Color(0x33FFFFFF),
                                shape = CircleShape,
                            )
                            .noIndicationClickable {
                                manager.toggleMute()
                                isMuted.value = !isMuted.value
                            }
                            .padding(if (isMuted.value) 8.dp else 14.dp),
                    )
                    ResImage(
                        res = Res.drawable.ic_voice_call,
                        modifier = Modifier
                            .padding(horizontal = 40.dp)
                            .rotate(180f)
                            .size(64.dp)
                            .noIndicationClickable {
                                scope.launch {
                                    // The inverse of isInviter is passed to hangUp, the connected
                                    // counter is reset and callStatus becomes STATUS_ENDED, which
                                    // hides the time row.
                                    manager.hangUp(!isInviter)
                                    connectedElapsedState.value = 0L
                                    callStatus.value = VoiceChatManager.STATUS_ENDED
                                }
                            }
                            .background(
                                color = Color(0xFFFF314D),
                                shape = CircleShape,
                            )
                            .padding(8.dp),
                    )
                    ResImage(
                        res = getResource(filterResState.value),
                        modifier = Modifier
                            .size(64.dp)
                            .noIndicationClickable {
                                // Cycles OFF → ANGEL → DEVIL → OFF; a mode outside these three
                                // leaves the manager unchanged.
                                when (manager.filterMode) {
                                    VoiceChatManager.FILTER_MODE_OFF
                                    -> manager.setFilterMode(VoiceChatManager.FILTER_MODE_ANGEL)

                                    VoiceChatManager.FILTER_MODE_ANGEL
                                    -> manager.setFilterMode(VoiceChatManager.FILTER_MODE_DEVIL)

                                    VoiceChatManager.FILTER_MODE_DEVIL
                                    -> manager.setFilterMode(VoiceChatManager.FILTER_MODE_OFF)
                                }

                                isFilterOn.value = !isFilterOn.value
                                // The icon comes from filterResState, read back from the manager
                                // after the change.
                                filterResState.value = manager.filterMode
                            }
                            .background(
                                color = Color.White,
                                shape = CircleShape,
                            )
                            .padding(10.dp),
                        colorFilter = ColorFilter
                            .tint(
                                darkTextColor,
                            ),
                    )
                }
            }
        }
    }
}

// Handles the renew button click of the add-time dialog.
private fun addTimeLambda(scope: CoroutineScope, roomId: String, onSuccess: () -> Unit, dismiss: () -> Unit) {
    // The suspend work runs on the caller's scope; onSuccess and dismiss are handed on unchanged
    // to addTimeAndNotify.
    scope.launch { addTimeAndNotify(roomId, onSuccess, dismiss) }
}

/**
 * Shows a bottom sheet with one fixed option, a 30 minute call paid in coins. Its renew button
 * starts addTimeLambda and the close icon only dismisses. onSuccess is not called here but passed
 * along to addTimeAndNotify.
 */
fun addTime(scope: CoroutineScope, roomId: String, onSuccess: () -> Unit) {
    showBottomDialog(content = { dismiss ->
        Box(
            Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))) {

            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = stringResource(Res.string.add_time), style = LocalTextStyle.current.copy(fontSize = 20.sp, fontWeight = FontWeight.Medium), color = darkTextColor)

                Row(Modifier.padding(top = 20.dp).fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    VerticalDivider(modifier = Modifier.padding(end = 8.dp).height(12.dp).clip(RoundedCornerShape(2.dp)), thickness = 4.dp, color = themeColor)
                    Text(text = stringResource(Res.string.select_time), style = LocalTextStyle.current.copy(fontSize = 20.sp, fontWeight = FontWeight.Medium), color = middleTextColor)
                }

                Row(
                    Modifier
                        .padding(top = 12.dp)
                        .fillMaxWidth()
                        .background(0xF5F5F5.ColorA(), RoundedCornerShape(12.dp))
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResImage(Res.drawable.ic_report_checked, modifier = Modifier.size(16.dp))
                    Text(text = stringResource(Res.string.call_for_30_minutes), modifier = Modifier.padding(start = 10.dp).weight(1f), style = LocalTextStyle.current.copy(fontSize = 16.sp), color = darkTextColor)
                    ResImage(Res.drawable.coin, modifier = Modifier.size(20.dp))
                }

                Text(
                    text = stringResource(Res.string.renew_immediately),
                    modifier = Modifier
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .background(appButtonColors, RoundedCornerShape(40.dp))
                        .noIndicationClickable { addTimeLambda(scope, roomId, onSuccess, dismiss) }
                        .padding(vertical = 15.dp),
                    style = LocalTextStyle.current.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center),
                    color = Color.White
                )
            }

            // Drawn after the column inside the same Box, so the close icon sits on top of the
            // sheet in its top-right corner.
            ResImage(
                Res.drawable.ic_ring_dialog_close,
                modifier = Modifier.padding(12.dp).size(24.dp).align(Alignment.TopEnd).noIndicationClickable { dismiss() },
                colorFilter = ColorFilter.tint(darkTextColor)
            )
        }
    })
}

/**
 * Shows a dialog with a title, optional five-star row and a text field of at most 100 characters
 * without spaces. Commit calls callback with the text, the star index plus one, and a lambda that
 * closes the dialog. onDismiss runs when the dialog itself is dismissed.
 */
fun showHangUpDialog(
    title: String,
    hint: String?,
    rate: Boolean,
    onDismiss: (() -> Unit)? = null,
    callback: (String, Int, () -> Unit) -> Unit
) {
    showComposeDialog(
        onDismiss = {
            onDismiss?.invoke()
        }
    ) {
        // The text is only remembered while the rating is saveable; -1 means no star has been
        // tapped.
        val inputState = remember {
            mutableStateOf(TextFieldValue(""))
        }
        val ratingState = rememberSaveableMutableStateOf(-1)
        Box(
            modifier = Modifier
                .imePadding()
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(20.dp))
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 20.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title, color = darkTextColor, fontSize = 20.sp, fontWeight = FontWeight.Medium
                )
                // Star i is gold when i is at most the rating. Tapping the third star sets 2, so
                // stars 0, 1 and 2 turn gold; with -1 all five stay grey.
                if (rate) Row(modifier = Modifier, verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    for (i in 0..4){
                        ResImage(
                            res = Res.drawable.ic_rate_star,
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp).size(30.dp).noIndicationClickable { writeRating(ratingState, i) }, colorFilter = ColorFilter.tint(Color(if (i <= readRating(ratingState)) 0xFFFFD700 else 0xFFD9D9D9))
                        )
                    }
                }

                // With the star row the box needs less minimum height (87 dp) than without it (150
                // dp).
                Box(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .fillMaxWidth()
                        .heightIn(min = if (rate) 87.dp else 150.dp)
                        .background(ColorA(0xF2F2F2), RoundedCornerShape(12.dp))
                        .padding(12.dp)
                ) {
                    BasicTextField(
                        value = inputState.value,
                        onValueChange = remember {
                            {
                                // While an input method is composing, the value is taken as it is,
                                // so composing text is not cut apart. Spaces are removed and the
                                // limit applied once composition ends.
                                if ((it.composition?.length ?: 0) == 0) {
                                    var replace = it.text.replace(" ", "")
                                    // Example: pasting 120 characters with no spaces keeps the
                                    // first 100; typing "a b c" with the caret at 5 leaves "abc"
                                    // with the caret at 3.
                                    if (replace.length > 100) {
                                        replace = replace.substring(0, 100)
                                    }
                                    inputState.value = it.copy(
                                        text = replace,
                                        // The caret moves back by the spaces removed before it.
                                        selection = TextRange(
                                            it.text.take(it.selection.start).replace(" ", "").length.coerceAtMost(100),
                                            it.text.take(it.selection.end).replace(" ", "").length.coerceAtMost(100)
                                        )
                                    )
                                } else {
                                    inputState.value = it
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(color = color333, fontSize = 14.sp),
                        minLines = 5,
                        decorationBox = {
                            HangUpHint(hint, inputState, it)
                        })
                    // The counter shows realTextNumber of the current value over the fixed limit
                    // of 100.
                    Text(
                        modifier = Modifier.align(Alignment.BottomEnd),
                        text = "${inputState.value.realTextNumber()}/100",
                        color = color999,
                        fontSize = 14.sp
                    )
                }
                // The click lambda is remembered per callback, rating state and dialog close
                // lambda, so it always reads the latest text and rating through the states.
                Text(
                    modifier = Modifier
                        .background(
                            appButtonColors,
                            RoundedCornerShape(40.dp)
                        )
                        .padding(horizontal = 44.dp, vertical = 12.dp)
                        .noIndicationClickable(onClick = remember(callback, ratingState, it) {
                            { confirmHangUp(callback, inputState, ratingState, it) }
                        }),
                    text = stringResource(Res.string.commit),
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
            // Closes through the dialog's own close lambda, the same one confirmHangUp receives.
            ResImage(
                res = Res.drawable.ic_ring_dialog_close,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(15.dp)
                    .size(24.dp)
                    .noIndicationClickable { it() },
                colorFilter = ColorFilter.tint(darkTextColor)
            )
        }
    }
}

// Input field decoration: shows the hint while nothing has been typed.
@Composable
private fun HangUpHint(hint: String?, inputState: MutableState<TextFieldValue>, inputField: @Composable () -> Unit) {
    // The field is drawn first and the hint after it, and the hint only while the text is empty
    // and a non-empty hint was given.
    inputField()
    if (inputState.value.text.isEmpty() && !(hint.isNullOrEmpty())) {
        Text(text = hint, color = color999, fontSize = 14.sp)
    }
}

/**
 * Passes the raw text and the rating shifted by one: no star (-1) gives 0 and the fifth star (4)
 * gives 5. The third argument closes the dialog when the callback invokes it.
 */
private fun confirmHangUp(onConfirm: (String, Int, () -> Unit) -> Unit, inputState: MutableState<TextFieldValue>, reasonState: MutableState<Int>, hangUp: () -> Unit) {
    onConfirm(inputState.value.text, reasonState.value + 1) { hangUp() }
}

// Converts seconds to minutes, rounded to one decimal place.
fun secondsToMinutes(seconds: Int): Double {
    // Rounds to one decimal with Math.rint, which rounds halves to even. For 95 s, 95 / 60 × 10 =
    // 15.83 → 16 → 1.6. For 75 s, 12.5 → 12 → 1.2.
    return Math.rint(seconds / 60.0 * 10) / 10.0
}

fun getZegoAppId(): Long {
    // Chooses between two fixed app ids by exact string comparison with BaseAPI.realHost; any
    // other host string, even one differing only in the trailing slash, gets the second id.
    return if (BaseAPI.realHost == "http://203.0.113.10:8755/") 100000001L else 100000002L
}

/**
 * Renders the page as the caller of a private-chat call with empty account and room ids.
 */
@Preview
@Composable
private fun Preview() {
    VoiceChatPageContent("", "", false, true)
}

/**
 * Used by initVoiceChatPageContent to skip engine setup while the called side has not answered.
 */
private fun isWaitingToAccept(state: MutableState<Boolean>) = state.value

internal fun writeBooleanState0(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readAccount(state: MutableState<Account?>) = state.value

/**
 * Reads the seconds counter for hangUp, the per-second timer and the call message.
 */
internal fun readTimeUsed(s: MutableState<Int>) = s.value

/**
 * hangUp and the login callback change callState only through this setter.
 */
private fun writeCallState(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readBooleanState1(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeBooleanState1(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readBooleanState2(state: MutableState<Boolean>) = state.value

private fun writeBooleanState2(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The rating is -1 until a star is tapped, then 0 to 4; readers add one before sending.
 */
private fun readRating(state: MutableState<Int>) = state.value

private fun writeRating(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun readString(state: MutableState<String>) = state.value

internal fun readIntState2(state: MutableState<Int>) = state.value

internal fun writeIntState2(state: MutableState<Int>, value: Int) {
    state.value = value
}

internal fun readIntState3(s: MutableState<Int>): Int {
    return s.value
}

internal fun writeIntState3(s: MutableState<Int>, value: Int) {
    s.value = value
}

private fun readIntState4(state: MutableState<Int>) = state.value

private fun writeIntState4(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * The value passed as password is the first argument of hangUpVoiceCall; callers in this file pass
 * the room id there. needNav defaults to true, so a call that does not pass it pops the page.
 */
internal suspend fun back(
    password: String,
    manager: VoiceChatManager,
    conversation: String,
    needNav: Boolean = true
) {

    // The result of hangUpVoiceCall is not inspected, so the steps below always run after it
    // returns.
    hangUpVoiceCall(password, conversation)
    // The voice module is shut down whatever the hang-up call reports, and the page is still
    // popped below.
    //语音模块需要关闭服务
    manager.exit()

    // hangUp passes false because voiceChatPageContentExit does the navigation, rating dialog
    // included.
    if (!needNav) return

    // Callers run this on IO, so the pop is switched to the main dispatcher.
    withContext(Dispatchers.Main) {
        pop()
    }
}

/**
 * Callers pass isPrivateChat as isOtherClient and isCalled as isVideoCalling, so a message is sent
 * only for a call started from a private chat and only by the calling side. A non-private call or
 * the called side returns here without sending. time is seconds used and defaults to 0.
 */
internal suspend fun sendMessage(
    isOtherClient: Boolean,
    isVideoCalling : Boolean,
    accountState: MutableState<Account?>,
    state: Int,
    time: Int = 0
) {

    if (!isOtherClient || isVideoCalling)
        return

    // Nothing is sent when the client is null, the peer account is still null or toMemberSync
    // returns null.
    WelbelioClient.getOrCreateClient("run")?.let { client ->
        readAccount(accountState)?.toMemberSync(false)?.let { toMember ->
            val accountMember = AccountManager.account.toMemberSync(false)
            // getOrCreateMemberConversationSync returns a pair; only its first element, the
            // conversation, is used.
            val conversation = client.getOrCreateMemberConversationSync(
                toMember,
                accountMember
            ).first
            // The content carries the current account as sender, the state code from the caller (0
            // in every call in this file) and the seconds used.
            val content = VoiceCallMessageContent().apply {
                senderId = AccountManager.accountId
                this.state = state
                this.time = time
            }
            // 24: message type of a voice call
            client.sendMessage(conversation, 24, content)
        }
    }
}
