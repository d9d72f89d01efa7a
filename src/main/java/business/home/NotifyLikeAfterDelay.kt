/*
 * On success, waits 300 ms and then reports a non-audio like; clears model.requesting in either
 * case.
 */
package business.home

import kotlinx.coroutines.delay

private suspend fun notifyLikeAfterDelay(result: Boolean, onSuccessed: (isAudio: Boolean, isLike: Boolean) -> Unit, isLike: Boolean, model: MeetPageModel) {
    if (result) {
        delay(300)
        onSuccessed.invoke(false, isLike)
    }
    model.requesting = false
}
