/*
 * Clears a login flag on the main dispatcher, so background coroutines can call it.
 */
package business.login

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 微信登录：切换到主线程更新登录状态。 */
internal suspend fun wechatLoginOnMain(isLogin: MutableState<Boolean>) {
    withContext(Dispatchers.Main) {
        isLogin.value = false
    }
}
