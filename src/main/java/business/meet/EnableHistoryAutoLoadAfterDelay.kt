/*
 * Waits one second, then switches on automatic history loading if it is still off.
 */
package business.meet

import business.home.MeetPageModel

import kotlinx.coroutines.delay

suspend fun enableHistoryAutoLoadAfterDelay(meetPageModel: MeetPageModel) {
    delay(1000)
    if (!meetPageModel.enableAutoLoadHistory) {
        meetPageModel.enableAutoLoadHistory = true
    }
}
