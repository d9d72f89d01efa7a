/*
 * Shows a toast only on success, but always passes the outcome to onDone.
 */
package business.family

import platform.util.toast

internal suspend fun dissolveResult(ok: Boolean, onDone: (Boolean) -> Unit) {
    if (ok) toast("家族已解散")
    onDone(ok)
}
