package business.friendship

import androidx.compose.runtime.MutableState

import business.model.bean.Account

import kotlinx.coroutines.CoroutineScope

import platform.pop
import platform.util.VoiceChatManager

/**
 * Writes Compose state and may pop the screen, so it must run on the main thread.
 * requestVoiceCallAnswer switches to Main before calling it.
 */
internal fun handleVoiceCallAnswer(
    answerVoiceCall: Boolean,
    waitToAccept: MutableState<Boolean>,
    voiceChatManager: VoiceChatManager,
    roomId: String,
    token: MutableState<String>,
    scope: CoroutineScope,
    callState: MutableState<Int>,
    isPrivateChat: Boolean,
    isCalled: Boolean,
    timeUsed: MutableState<Int>,
    timeLeft: MutableState<Int>,
    account: MutableState<Account?>,
) {
    if (answerVoiceCall) {
        // Clears the waiting flag before the page content is set up.
        waitToAccept.value = false
        initVoiceChatPageContent(
            voiceChatManager = voiceChatManager,
            roomId = roomId,
            waitToAccept = waitToAccept,
            token = token,
            scope = scope,
            callState = callState,
            isPrivateChat = isPrivateChat,
            isCalled = isCalled,
            timeUsed = timeUsed,
            timeLeft = timeLeft,
            account = account,
        )
    } else {
        // A false answer leaves the screen.
        pop()
    }
}
