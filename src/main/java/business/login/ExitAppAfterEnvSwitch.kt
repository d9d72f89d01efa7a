package business.login

import kotlinx.coroutines.delay
import platform.exitApp
import platform.util.toast

/**
 * 服务器环境切换后退出 app 的流程：
 * ```
 * 1. toast("切换服务器环境，app即将退出")
 * 2. delay(1000)
 * 3. exitApp()
 * ```
 */
suspend fun exitAppAfterEnvSwitch() {
    toast("切换服务器环境，app即将退出")
    // The one-second pause lets the toast show before the process exits.
    delay(1000)
    exitApp()
}
