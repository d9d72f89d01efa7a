package business.me

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * DNA页面返回逻辑（主线程）
 *
 * 切换到主线程执行
 */
suspend fun showBackDialogOnMain() {
    // showBackDialog runs on the main dispatcher, and the caller suspends until it returns.
    withContext(Dispatchers.Main) {
        showBackDialog()
    }
}
