/*
 * Sends the user into a voice chat room, or into the flow for creating their own. Random entry
 * first reuses the room VoiceRoomManager already holds. Otherwise it asks the server for a random
 * room and either validates and opens it, or reports that none was found by a toast or a dialog
 * that leads into the create flow. The create flow may stop at real-name verification before it
 * notifies the server and opens the user's own room page.
 */
package business.party

import androidx.compose.ui.graphics.Color
import business.account.model.singleton.AccountManager
import business.home.RealNameVerifyPage
import business.message.room.voice.MyVoiceRoomPage
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.orFalse
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showAlertDialog
import library.widget.themeColorPurple
import platform.navigate
import platform.util.toast
import unnamed.AppConfiguration

fun CoroutineScope.launchEnterRandomVoiceChatRoom(
    noRoomSimpleToast: Boolean = false,
    onComplete: () -> Unit = {},
) {
    // Runs on its own scope so that it outlives the caller's scope
    val workScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    workScope.launch {
        // Because onComplete runs in finally, the caller is told the work has ended even when the
        // request throws or the coroutine is cancelled.
        try {
            val voiceRoomManager = VoiceRoomManager
            val inRoom = voiceRoomManager.chatRoom
            if (inRoom != null) {
                withContext(Dispatchers.Main) {
                    // When the floating icon is hidden, nothing is opened, although a room is
                    // held.
                    if (voiceRoomManager.showFloatingIcon) {
                        VoiceRoomIMPage.start(inRoom, true)
                    }
                }
            } else {
                val chatRoom =
                    BaseAPI.path("v1/chat_room/random").requestAsObjectResultSafe<ChatRoom>(dataKey = "room")?.data
                // A room with an empty id is treated the same as no room.
                if (chatRoom == null || chatRoom.id.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        if (noRoomSimpleToast) {
                            toast("暂无合适房间，稍后再试")
                        } else {
                            showAlertDialog(
                                title = null,
                                message = "暂无合适的房间，试试刷新或创建你的房间吧！",
                                cancelText = "我再等等",
                                okText = "创建房间",
                                onOkClick = {
                                    launchCreateVoiceRoomPartyFlow()
                                },
                                okTextColor = Color.White,
                                okTextBgColors = listOf(themeColorPurple),
                            )
                        }
                    }
                } else {
                    // The page opens only through this callback, which validateStart runs on
                    // workScope after checking the room id.
                    voiceRoomManager.validateStart(workScope, chatRoom.id) {
                        VoiceRoomIMPage.start(chatRoom)
                    }
                }
            }
        } finally {
            onComplete.invoke()
        }
    }
}

fun CoroutineScope.launchCreateOwnVoiceRoomParty() {
    launchCreateVoiceRoomPartyFlow()
}

private fun launchCreateVoiceRoomPartyFlow() {
    val setting = AppConfiguration.fkSetting
    // A null setting counts as false through orFalse, so verification is skipped.
    if (setting?.switch.orFalse()) {
        // Any verifyStatus other than 2 sends the user to verification and ends the flow.
        if (AccountManager.account.verifyStatus != 2) {
            navigate(RealNameVerifyPage())
            return
        }
    }
    MainScope().launch {
        // My room page opens whatever this request returns.
        BaseAPI.path("v1/chat_room/want_create").requestAsSuccessResultSafe(true, false)
        MyVoiceRoomPage.navigateEntry()
    }
}
