/*
 * Calls reset on the bottom panel layout state on every press, as soon as the press begins and
 * before it counts as a tap.
 */
package business.message.conversation.member

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import business.common.widget.BottomPanelLayoutState

internal suspend fun PointerInputScope.resetPanelOnTap(
    state: BottomPanelLayoutState,
) {
    detectTapGestures(
        onPress = { state.reset() }
    )
}
