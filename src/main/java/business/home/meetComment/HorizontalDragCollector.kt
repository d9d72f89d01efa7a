/*
 * Tracks whether a horizontal drag is in progress by mirroring drag interactions into the view
 * model's horizontalDrag flag.
 */
package business.home.meetComment

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import kotlinx.coroutines.flow.FlowCollector

private class HorizontalDragCollector(private val horizontalDrag: MyMeetPageViewModel) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
//<editor-fold defaultstate="collapsed" desc="逻辑">
        if (value is DragInteraction.Start) {
            horizontalDrag.horizontalDrag = true
        } else if (value is DragInteraction.Stop || value is DragInteraction.Cancel) {
            // Stop and Cancel both clear the flag, so it resets however the gesture ends; other
            // interactions leave it unchanged.
            horizontalDrag.horizontalDrag = false
        }
//</editor-fold>
    }
}
