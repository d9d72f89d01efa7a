/*
 * Suspends to clear the QQ login flag on the main dispatcher, whatever dispatcher the caller runs
 * on.
 */
package business.login

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resetQqIsLogin(isLogin: MutableState<Boolean>) {
    withContext(Dispatchers.Main) {
        setIsLogin(isLogin, false)
    }
}
