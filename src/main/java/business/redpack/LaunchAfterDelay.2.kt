package business.redpack

import kotlinx.coroutines.delay

import library.polymer.LazyPolymerModel

suspend fun launchAfterDelay(delayTime: Long, viewModel: LazyPolymerModel) {
    // A zero or negative delay skips waiting and launches at once.
    if (delayTime > 0) delay(delayTime)
    viewModel.onLaunch()
}
