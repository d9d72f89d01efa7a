/*
 * Detects taps in this pointer scope and, on every press, resets the bottom panel state through
 * resetBottomPanelOnPress.
 */
package business.message.conversation.team

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import business.common.widget.BottomPanelLayoutState

suspend fun PointerInputScope.tapResetPointerHandler(state: BottomPanelLayoutState) {
    detectTapGestures(onPress = { resetBottomPanelOnPress(state) })
}
