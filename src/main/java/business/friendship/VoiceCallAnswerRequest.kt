package business.friendship

import androidx.compose.runtime.MutableState

import business.model.api.answerVoiceCall
import business.model.bean.Account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import platform.util.VoiceChatManager

internal suspend fun requestVoiceCallAnswer(
    roomId: String,
    waitToAccept: MutableState<Boolean>,
    voiceChatManager: VoiceChatManager,
    token: MutableState<String>,
    scope: CoroutineScope,
    callState: MutableState<Int>,
    isPrivateChat: Boolean,
    isCalled: Boolean,
    timeUsed: MutableState<Int>,
    timeLeft: MutableState<Int>,
    account: MutableState<Account?>,
) {
    // The answer request runs on the caller's dispatcher. Its Boolean result decides whether the
    // page is set up or the screen pops.
    val answerVoiceCall = answerVoiceCall(roomId)
    // Switches to Main before the handler writes MutableState values and may navigate, since that
    // must not happen on a background dispatcher.
    withContext(Dispatchers.Main) {
        handleVoiceCallAnswer(
            answerVoiceCall = answerVoiceCall,
            waitToAccept = waitToAccept,
            voiceChatManager = voiceChatManager,
            roomId = roomId,
            token = token,
            scope = scope,
            callState = callState,
            isPrivateChat = isPrivateChat,
            isCalled = isCalled,
            timeUsed = timeUsed,
            timeLeft = timeLeft,
            account = account,
        )
    }
}
