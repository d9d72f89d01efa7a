package business.friendship

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.please_enter_rating
import and.composeapp.generated.resources.please_rate_call
import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import platform.pop
import platform.util.VoiceChatManager

// 退出通话页面，非私聊时先弹出评价弹窗
private fun voiceChatPageContentExit(scope: CoroutineScope, isPrivateChat: Boolean, roomId: String) {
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
                        // A positive rating goes to the IO dispatcher; a rating of zero or less
                        // just leaves the page.
                        scope.launch(Dispatchers.IO) {
                            voiceChatPageContentExitRate(token, rate, roomId, onDone)
                        }
                    } else {
                        scope.launch {
                            voiceChatPageContentExitDefault()
                        }
                    }
                }
            )
        }
    }
}

private suspend fun voiceChatPageContentExitRate(token: String, rate: Int, roomId: String, onDone: () -> Unit) {
    // onDone runs before the page is popped.
    onDone()
    pop()
}

private suspend fun voiceChatPageContentExitDefault() {
    pop()
}

// 挂断通话
private fun voiceChatPageContentHangUp(
    scope: CoroutineScope,
    tipsCount: MutableState<Int>,
    roomId: String,
    client: VoiceChatManager,
    duration: MutableState<Int>,
    isPrivateChat: Boolean,
    isCalled: Boolean,
    receiverAccount: MutableState<Account>,
    messageState: Int = 0
) {
    voiceChatPageContentLambda5(tipsCount, 2)
    scope.launch(Dispatchers.IO) {
        // The room is left before the call message is sent.
        voiceChatPageContentBack(roomId, client, "", false)

        voiceChatPageContentSendMessage(isPrivateChat, isCalled, receiverAccount, messageState, voiceChatPageContentLambda16(duration))
    }
    // This runs without waiting for the IO job above, so leaving the page and sending the message
    // can happen in either order.
    voiceChatPageContentExit(scope, isPrivateChat, roomId)
}

//初始化chat sdk 登录房间
internal fun voiceChatPageContentInit(
    client: VoiceChatManager,
    roomId: String,
    isError: MutableState<Boolean>,
    currentUserId: MutableState<String>,
    scope: CoroutineScope,
    tipsCount: MutableState<Int>,
    isPrivateChat: Boolean,
    isCalled: Boolean,
    duration: MutableState<Int>,
    coins: MutableState<Int>,
    receiverAccount: MutableState<Account>
) {
    // Engine creation and room login are skipped when this returns true.
    if (voiceChatPageContentLambda0(isError)) return
    client.createEngine(getZegoAppId(), AccountManager.getAccountId(), roomId)
    client.loginRoom(roomId = roomId, accountId = AccountManager.getAccountId(), nickName = voiceChatPageContentLambda12(currentUserId), onLoginSuccess = {
        when (it) {
            1 -> {
                voiceChatPageContentLambda5(tipsCount, 1)

                // 通话中每秒累计通话时长
                scope.launch(Dispatchers.IO) {
                    // The loop ends once tipsCount is no longer 1, so the counter stops when the
                    // call state changes.
                    while (tipsCount.value == 1) {
                        delay(1000)
                        // Each pass waits 1000 ms, so duration counts seconds; after 65 passes it
                        // holds 65.
                        duration.value = voiceChatPageContentLambda16(duration) + 1
                    }
                }
            }
            2 -> {
                scope.launch(Dispatchers.IO) {
                    voiceChatPageContentSendMessage(isPrivateChat, isCalled, receiverAccount, 0, voiceChatPageContentLambda16(duration))
                }
                client.exit()
                voiceChatPageContentExit(scope, isPrivateChat, roomId)
            }
        }
    }, onDisconnect = {
        scope.launch(Dispatchers.IO) {
            // Unlike the other sends, no duration is passed on disconnect.
            voiceChatPageContentSendMessage(isPrivateChat, isCalled, receiverAccount, 0)
        }
    })
}
