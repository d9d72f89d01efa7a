/*
 * Handles a press by hiding both the mic and playback volume controls in the model; the press
 * offset is not used.
 */
package business.message.room.voice

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

context(model: VoiceRoomIMPageModel)
internal suspend fun PressGestureScope.hideVolumeControlsOnPress(offset: Offset) {
    model.micVolumeControlShowing = false
    model.playVolumeControlShowing = false
}
