/*
 * Runs the clock of an active voice call, in one-second ticks, while state holds 1. Private chats
 * count timeUsed up. Other chats count timeLeft down. When not called, such a chat hangs up at
 * zero and adds thirty minutes at 180 seconds.
 */
package business.friendship

import androidx.compose.runtime.MutableState
import business.model.bean.Account
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.util.VoiceChatManager

suspend fun CoroutineScope.voiceChatTimer(state: MutableState<Int>,
                                   roomId: String,
                                   isPrivateChat: Boolean,
                                   isCalled: Boolean,
                                   timeUsed: MutableState<Int>,
                                   timeLeft: MutableState<Int>,
                                   scope: CoroutineScope,
                                   voiceChatManager: VoiceChatManager,
                                   account: MutableState<Account?>) {
    // State is checked only between 30-tick rounds, so a round keeps ticking after hangUp changes
    // state.
    while (state.value == 1) {
        // 每30秒发送一次心跳包
        launch { heartBeat(roomId) }
        for (i in 0..29) {
            delay(1000)
            if (isPrivateChat) {
                timeUsed.value++
            } else {
                // Clamped so timeLeft never goes below zero.
                if (timeLeft.value > 0) timeLeft.value--
                if (timeLeft.value == 0 && !isCalled && state.value == 1) {
                    // The state check stops repeated hangUp calls on later zero ticks of the same
                    // round.
                    hangUp(scope,state,roomId, voiceChatManager, timeUsed, isPrivateChat, isCalled, account)
                } else if (timeLeft.value == 180 && !isCalled) {
                    // For example, a countdown reaching 180 becomes 1980 after the 1800-second
                    // extension.
                    withContext(Dispatchers.Main) { addThirtyMinutes(scope,roomId, timeLeft) }
                }
            }
        }
    }
}
