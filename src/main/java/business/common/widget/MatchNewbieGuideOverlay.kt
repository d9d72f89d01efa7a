package business.common.widget

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/** Calls [onOperate] on every first touch down, including already consumed ones. */
fun Modifier.observeMatchGuideIdle(onOperate: () -> Unit): Modifier = pointerInput(Unit) {
    // Runs once per gesture, so onOperate fires once per press.
    awaitEachGesture {
        // Touches already consumed by children still count as operations.
        awaitFirstDown(requireUnconsumed = false)
        onOperate()
    }
}
