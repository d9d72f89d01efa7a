/*
 * Pointer handler that calls reset on the shared bottom panel layout state at the start of every
 * press.
 */
package business.message.room.voice

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import business.common.widget.BottomPanelLayoutState

/**按下 */
internal class BottomPanelPressHandler(
    private val bottomPanelLayoutState: BottomPanelLayoutState
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Only onPress is given, so taps, double taps and long presses do nothing else here.
        detectTapGestures(onPress = { bottomPanelLayoutState.reset() })
    }
}
