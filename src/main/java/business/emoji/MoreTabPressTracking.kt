/*
 * Tracks whether the more tab is held down by setting isPress on press and release events.
 */
package business.emoji

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType

internal suspend fun AwaitPointerEventScope.trackMoreTabPress(
    isPress: MutableState<Boolean>
) {
    // Other event types leave isPress unchanged; the loop runs until the coroutine is cancelled.
    while (true) {
        val pointerEvent = awaitPointerEvent()
        if (pointerEvent.type == PointerEventType.Press) {
            isPress.value = true
        } else if (pointerEvent.type == PointerEventType.Release) {
            isPress.value = false
        }
    }
}
