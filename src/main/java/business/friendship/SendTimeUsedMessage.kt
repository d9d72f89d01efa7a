/*
 * Reports elapsed call time by passing timeUsed's current value to sendMessage, with 0 as the
 * argument before it.
 */
package business.friendship

import androidx.compose.runtime.MutableState
import business.model.bean.Account

suspend fun sendTimeUsedMessage(timeUsed: MutableState<Int>, isPrivateChat: Boolean, isCalled: Boolean, account: MutableState<Account?>){
    sendMessage(isPrivateChat, isCalled, account, 0, timeUsed.value)
}
