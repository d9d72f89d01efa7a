package business.friendship

import androidx.compose.runtime.MutableState

import business.model.bean.Account

import platform.util.VoiceChatManager

internal suspend fun endVoiceChatAndReturn(
    isPrivateChat: Boolean,
    isCalled: Boolean,
    account: MutableState<Account?>,
    roomId: String,
    voiceChatManager: VoiceChatManager,
) {
    // Message type 2 is sent first, then back() is called; both suspend and run in order.
    sendMessage(
        isPrivateChat,
        isCalled,
        account,
        2
    )
    back(
        roomId,
        voiceChatManager,
        ""
    )
}
