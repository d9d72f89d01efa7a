/*
 * Optionally suspends for the given delay, then calls onLaunch on the model, so a zero or negative
 * delay launches at once.
 */
package business.share

import kotlinx.coroutines.delay
import library.polymer.LazyPolymerModel

internal suspend fun lazyPolymerModelLaunch(
    delayTime: Long,
    viewModel: LazyPolymerModel
) {
    if (delayTime > 0) {
        delay(delayTime)
    }
    viewModel.onLaunch()
}
