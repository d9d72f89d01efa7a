/*
 * Maps login error codes 1281 to 1284 to a toast for the user plus the optional global kick, and
 * reports them as handled; any other code returns false and is left to the caller.
 */
package imlib.core.connection

import imlib.IMClient
import platform.util.toast

class LoginExceptionHandler : ILoginExceptionHandler {
    override fun handleException(
        client: IMClient,
        errorCode: Int,
        errorMessage: String?,
        globalKick: (() -> Unit)?
    ): Boolean {
        return when (errorCode) {
            1281 -> {
                toast("账号登录信息已过期，请重新登录")
                globalKick?.invoke()
                true
            }

            1282 -> {
                toast("账号已在其他设备登录")
                globalKick?.invoke()
                true
            }

            // 1283 is the code Login throws for a 403 reply.
            1283 -> {
                toast("账号登录信息已失效，请重新登录")
                globalKick?.invoke()
                true
            }

            1284 -> {
                toast("账号已被封禁")
                globalKick?.invoke()
                true
            }

            else -> {
                false
            }
        }
    }
}
