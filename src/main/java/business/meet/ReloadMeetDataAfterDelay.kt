/*
 * After half a second, turns off history auto-loading, resets paging state and sets loadData to
 * ask for a fresh load.
 */
package business.meet

import business.home.MeetPageModel

import kotlinx.coroutines.delay

suspend fun reloadMeetDataAfterDelay(meetPageModel: MeetPageModel) {
    delay(500)
    meetPageModel.enableAutoLoadHistory = false
    meetPageModel.loadState.reset()
    meetPageModel.loadData = true
}
