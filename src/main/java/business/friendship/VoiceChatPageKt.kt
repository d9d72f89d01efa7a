package business.friendship

import androidx.compose.runtime.MutableState
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.model.api.hangUpVoiceCall
import business.model.bean.Account
import imlib.model.content.message.VoiceCallMessageContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.pop
import platform.util.VoiceChatManager

private fun readBooleanState0(state: MutableState<Boolean>) = state.value

internal fun writeBooleanState0(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readAccount(state: MutableState<Account?>) = state.value

internal fun readIntState0(s: MutableState<Int>) = s.value

private fun writeIntState0(state: MutableState<Int>, value: Int) {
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

private fun readIntState1(state: MutableState<Int>) = state.value

private fun writeIntState1(state: MutableState<Int>, value: Int) {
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

private suspend fun voiceChatPageContentBack(
    password: String,
    manager: VoiceChatManager,
    conversation: String,
    needNav: Boolean = true
) {

    val hangUpVoiceCallResult = hangUpVoiceCall(password, conversation)
    // The voice module is shut down only when the hang-up call reports success; on failure it
    // keeps running, but the page is still popped below.
    if( hangUpVoiceCallResult)
    {
        //语音模块需要关闭服务
        manager.exit()
    }

    // With needNav false the hang-up still happens and only the navigation is skipped.
    if (!needNav) return

    // Switching to Dispatchers.Main makes pop() run on the main thread whatever dispatcher the
    // caller uses.
    withContext(Dispatchers.Main) {
        pop()
    }
}

internal suspend fun voiceChatPageContentSendMessage(
    isOtherClient: Boolean,
    isVideoCalling : Boolean,
    accountState: MutableState<Account?>,
    state: Int,
    time: Int
) {

    // A message is sent only when isOtherClient is true and this is not a video call.
    if (!isOtherClient || isVideoCalling)
        return

    // If the client, the peer account or its member is null, nothing is sent and no error is
    // raised.
    WelbelioClient.getOrCreateClient("run")?.let { client ->
        readAccount(accountState)?.toMemberSync(false)?.let { toMember ->
            val accountMember = AccountManager.account.toMemberSync(false)
            // Only the conversation, the first item of the returned pair, is used.
            val conversation = client.getOrCreateMemberConversationSync(
                toMember,
                accountMember
            ).first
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
