/*
 * Resets the bottom panel layout on every press inside the element, firing on press-down before
 * any tap is recognised.
 */
package business.message.conversation.tavern

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import business.common.widget.BottomPanelLayoutState

suspend fun PointerInputScope.detectPanelResetTaps(bottomPanelLayoutState: BottomPanelLayoutState) {
    detectTapGestures(
        onPress = {
            bottomPanelLayoutState.reset()
        }
    )
}
