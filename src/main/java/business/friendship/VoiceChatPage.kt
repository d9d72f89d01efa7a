package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_continue
import and.composeapp.generated.resources.me_anchor_voice_record_permission_dialog_messasge
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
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
import platform.getPlatform
import platform.util.VoiceChatManager
import platform.util.checkPermission
import platform.util.requestPermission
import platform.widget.NetImage

@Composable
private fun VoiceChatPageContent(accountId: String, roomId: String, isCalled: Boolean, isPrivateChat: Boolean) {
    val scope = rememberCoroutineScope()

    var waitToAccept by rememberSaveableMutableStateOf(isCalled)
    var account by rememberSaveableMutableStateOf<Account?>(null, JsonSaver())
    var state by rememberSaveableMutableStateOf(0)
    var micClose by rememberSaveableMutableStateOf(true)
    var speakerMute by rememberSaveableMutableStateOf(false)
    var output by rememberSaveableMutableStateOf(0)
    var token by rememberSaveableMutableStateOf("")
    // The call budget is 1800 s (30 min). Each tick moves one second from timeLeft to timeUsed, so
    // the two always add up to 1800.
    var timeLeft by rememberSaveableMutableStateOf(1800)
    var timeUsed by rememberSaveableMutableStateOf(0)
    var timeWaited by rememberSaveableMutableStateOf(0)

    val manager = remember { VoiceChatManager() }

    // 挂断通话, reason 为挂断原因
    fun hangUp(reason: Int) {
        // 2 marks the call as ended. Both loops stop on it, and the expiry check below sees it, so
        // a call is never hung up twice from this page.
        state = 2
        scope.launch {
            manager.hangUp(roomId, reason, timeUsed, isPrivateChat, isCalled, account)
        }
    }

    // 加入房间并开始通话计时
    fun init() {
        manager.joinRoom(roomId, token)
        // While waitToAccept is true, state stays 0. The countdown loop below then exits at once
        // and does not count.
        if (!waitToAccept) state = 1
        scope.launch {
            while (state == 1 && timeLeft > 0) {
                delay(1000)
                timeUsed++
                timeLeft--
            }
            // This hangs up only when the budget ran out during the call. If state was already
            // changed elsewhere, nothing is sent.
            if (state == 1) hangUp(1)
        }
    }

    // 等待60s自动挂断
    OnFirstLaunch {
        // The profile is loaded in the background, so the 60 s wait starts without waiting for it.
        launch(Dispatchers.IO) {
            getProfileWithCache(accountId)?.let { account = it }
        }
        // This loop ends only when state leaves 0: by joining, by a notification, or by hangUp(2)
        // once 60 ticks pass.
        while (state == 0) {
            if (timeWaited < 60) {
                delay(1000)
                timeWaited++
            } else {
                hangUp(2)
            }
        }
    }

    // 请求权限
    OnFirstLaunch(1000) {
        manager.setAudioRouteToSpeaker(false)
        output = manager.audioRouteType
        // If no token result comes back, the permission check and room join are skipped. A result
        // with no data still joins, using an empty token.
        getZegoToken()?.let { result ->
            token = result.data?.token ?: ""
            checkPermission(2) { granted, _ ->
                if (granted) {
                    init()
                } else {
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

        WelbelioClient.getOrCreateClient("run")?.observeNotifications(NotificationObserver { notification ->
            handleVoiceChatNotification(notification, { state = it }, isPrivateChat, isCalled, account, timeLeft)
        })

    }

    // 禁止返回
    RegisterBackPressed { true }

    // iOS 或 SDK 版本高于 30 时显示头像背景
    val isIOS = getPlatform().os == "iOS"
    val isSdkVersionLessOrEq30 = !isIOS && getPlatform().sdkInt.toIntSafe() <= 30
    // Android SDK 30 and lower gets a solid dark background instead of the avatar image.
    Box(Modifier.fillMaxSize().background(if (isSdkVersionLessOrEq30) ColorA(0x1B1B1B) else Color.Transparent)) {
        if (!isSdkVersionLessOrEq30) {
            NetImage(getAvatarBaseMemory(account), Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            // A 55% black layer sits over the avatar.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(0.55f))
            )
        }

        Scaffold("", containerColor = Color.Transparent, navigationIcon = {}, contentColor = Color.Transparent) {
            VoiceChatPageContent2(isCalled, account, state, isPrivateChat, scope, roomId, timeLeft, timeUsed, manager, waitToAccept, token, micClose, speakerMute, output,)
        }

    }
}
