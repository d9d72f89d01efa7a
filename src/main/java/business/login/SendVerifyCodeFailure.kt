/*
 * Toasts ResultException failures; any other exception is dropped without notice.
 */
package business.login

import library.request.ResultException
import platform.util.toast

@Suppress("unused")
fun sendVerifyCodeFailure(e: Exception) {
    if (e is ResultException) {
        e.toast()
    }
}
