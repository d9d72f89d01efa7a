/*
 * Keeps an Account state across recompositions and passes it to sendMessage once on first
 * composition. Returns the state's current value, null at first.
 */
package business.friendship

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import business.model.bean.Account

@Composable
fun initVoiceChatPage(
    isPrivateChat: Boolean,
    isCalled: Boolean,
): Account? {
    val account: MutableState<Account?> = remember { mutableStateOf<Account?>(null) }
    // Keyed on Unit, so later changes to isPrivateChat or isCalled do not relaunch it.
    LaunchedEffect(Unit) {
        sendMessage(isPrivateChat, isCalled, account, 100)
    }
    // Reading value here makes writes to the state recompose the caller.
    return account.value
}
