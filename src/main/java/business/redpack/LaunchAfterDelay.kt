/*
 * Waits for an optional delay, then calls onLaunch on the model, as either an invokable class or a
 * plain function.
 */
package business.redpack

import kotlinx.coroutines.delay

import library.polymer.LazyPolymerModel

class LaunchAfterDelay(
    private val delayTime: Long,
    private val viewModel: LazyPolymerModel
) {
    suspend operator fun invoke() {
        // A zero or negative delay skips waiting.
        if (delayTime > 0) {
            delay(delayTime)
        }
        viewModel.onLaunch()
    }
}

suspend fun launchAfterDelay(delayTime: Long, viewModel: LazyPolymerModel) {
    if (delayTime > 0) delay(delayTime)
    viewModel.onLaunch()
}
