/*
 * Clears the WeChat login flag directly on the calling thread.
 */
package business.login

import androidx.compose.runtime.MutableState

fun resetWechatIsLogin(isLogin: MutableState<Boolean>) {
    setIsLogin(isLogin, false)
}
