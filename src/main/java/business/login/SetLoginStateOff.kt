/*
 * Switches to the Main dispatcher to set the given login flag to false, suspending until that is
 * done.
 */
package business.login

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setLoginStateOff(
    isLoginState: MutableState<Boolean>
){
    withContext(Dispatchers.Main) {
        isLoginState.value = false
    }
}
