package business.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun refreshNewUserGiftPackPromo(scope: CoroutineScope) {
    // Starts on IO, but refreshShouldShow switches to Main itself before writing state.
    scope.launch(Dispatchers.IO) {
        NewUserGiftPackPromo.refreshShouldShow()
    }
}
