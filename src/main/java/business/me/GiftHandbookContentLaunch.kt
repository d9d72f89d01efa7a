/*
 * Suspends for the given delay only when it is positive, then calls the model's onLaunch.
 */
package business.me

import kotlinx.coroutines.delay
import library.polymer.LazyPolymerModel

suspend fun launchAfterDelay(
    delayTime: Long,
    viewModel: LazyPolymerModel,
) {
    if (delayTime > 0L) {
        delay(delayTime)
    }
    viewModel.onLaunch()
}
