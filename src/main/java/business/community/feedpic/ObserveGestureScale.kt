package business.community.feedpic

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import library.widget.guesturescale.GestureScaleState

// Hides the panel while the image is scaled and rotates the arrow to match
suspend fun observeGestureScale(
    state: GestureScaleState,
    model: FeedBigPicViewModel,
    scope: CoroutineScope
) {
    // snapshotFlow emits the current value first, then only on change, so each scale transition
    // updates the panel once.
    snapshotFlow {
        state.isScaled
    }.collect {
        model.showPanel = !it
        // Launched separately so the arrow animation never suspends collection of the next scale
        // change.
        scope.launch {
            if (model.showPanel) {
                model.arrowRotateDegress.animateTo(0f)
            } else {
                model.arrowRotateDegress.animateTo(180f)
            }
        }
    }
}
