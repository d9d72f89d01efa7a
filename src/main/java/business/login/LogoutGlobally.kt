/*
 * Suspending wrapper that only calls globalLogout, so callers need a coroutine.
 */
package business.login

import business.home.globalLogout

@Suppress("unused")
suspend fun logoutGlobally() {
    globalLogout()
}
