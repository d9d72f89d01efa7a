/*
 * Suspends for delayTime milliseconds only when it is positive, then calls onLaunch on the model.
 */
package business.mall

import kotlinx.coroutines.delay
import library.polymer.LazyPolymerModel

suspend fun onLaunchAfterDelay(
    delayTime: Long,
    viewModel: LazyPolymerModel,
) {
    if (delayTime > 0) {
        delay(delayTime)
    }
    viewModel.onLaunch()
}
