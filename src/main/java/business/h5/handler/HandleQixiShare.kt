/*
 * Opens the Qixi help-share flow and reports its outcome to the H5 caller as a string.
 */
package business.h5.handler

import business.activity.qixi.launchQixiHelpShareBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleQixiShare(callback: (String) -> Unit) {
    withContext(Dispatchers.Main) {
        launchQixiHelpShareBridge {
            callback(if (it) "success" else "cancel")
        }
    }
}
