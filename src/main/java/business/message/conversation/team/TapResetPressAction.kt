/*
 * Resets the bottom panel layout state; tapResetPointerHandler calls it on each press.
 */
package business.message.conversation.team

import business.common.widget.BottomPanelLayoutState

suspend fun resetBottomPanelOnPress(state: BottomPanelLayoutState) {
    state.reset()
}
