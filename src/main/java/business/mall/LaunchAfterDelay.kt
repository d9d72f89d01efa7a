/*
 * Waits the given number of milliseconds and then launches the view model; a zero or negative
 * delay launches it at once.
 */
package business.mall

import kotlinx.coroutines.delay

import library.polymer.LazyPolymerModel

internal suspend fun launchAfterDelay(viewModel: LazyPolymerModel, delayTime: Long) {
    if (delayTime > 0) {
        delay(delayTime)
    }
    viewModel.onLaunch()
}
