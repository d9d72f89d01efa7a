/*
 * Ignores negative pages; otherwise pops, waits 50 ms, then requests that home tab.
 */
package business.me

import business.home.PendingHomeTab
import kotlinx.coroutines.delay
import platform.pop

internal suspend fun scrollAfterTaskDialogClose(pageToScroll: Int) {
    if (pageToScroll < 0) return
    pop()
    delay(50)
    PendingHomeTab.request(pageToScroll)
}
