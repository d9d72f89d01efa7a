/*
 * Resets the bottom panel layout on every press in this pointer area, suspending while gestures
 * are detected.
 */
package business.message.kinggame

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import business.common.widget.BottomPanelLayoutState

internal suspend fun PointerInputScope.resetBottomPanelOnTap(
    bottomPanelLayoutState: BottomPanelLayoutState,
) {
    // onPress fires at touch down, so long presses reset it too.
    detectTapGestures(
        onPress = {
            bottomPanelLayoutState.reset()
        }
    )
}
