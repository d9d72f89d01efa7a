/*
 * Waits for delayTime, skipping the wait when it is zero or negative, then calls onLaunch on the
 * view model.
 */
package business.notification

import kotlinx.coroutines.delay

import library.polymer.LazyPolymerModel

internal suspend fun launchLazyPolymerModel(
    delayTime: Long,
    viewModel: LazyPolymerModel
) {
    if (delayTime > 0L) {
        delay(delayTime)
    }
    viewModel.onLaunch()
}
