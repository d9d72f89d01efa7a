/*
 * Pointer handler that resets the shared bottom panel layout state as soon as any press begins on
 * the element.
 */
package business.message.room.voice

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import business.common.widget.BottomPanelLayoutState

/**按下 */
internal class BottomPanelTapHandler(
    private val bottomPanelLayoutState: BottomPanelLayoutState
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The reset runs on every press, before the gesture is known to be a tap.
        detectTapGestures(onPress = { bottomPanelLayoutState.reset() })
    }
}
