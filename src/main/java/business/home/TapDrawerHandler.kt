/*
 * Handles taps and long presses on the element it is attached to. A long press sets expandedState
 * to true and asks the model to load the accounts if the account manager holds none yet. A tap
 * launches a coroutine in scope that toggles the left drawer through LeftDrawerToggle.
 */
package business.home

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import business.account.model.singleton.AccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TapDrawerHandler(
    private val homePageModel: HomePageModel,
    private val expandedState: MutableState<Boolean>,
    private val myAccounts: AccountManager,
    private val scope: CoroutineScope,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                expandedState.value = true
                if (myAccounts.myAccounts.isEmpty()) {
                    homePageModel.loadMyAccounts()
                }
            },
            onTap = {
                scope.launch {
                    LeftDrawerToggle(homePageModel).execute()
                }
            },
        )
    }
}
