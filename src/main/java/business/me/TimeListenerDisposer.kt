/*
 * Serves as a DisposableEffect cleanup result: on dispose it removes listener from
 * RecordTimeManager and voiceListener from RecordVoiceRoomTimeManager.
 */
package business.me

import androidx.compose.runtime.DisposableEffectResult
import library.util.RecordTimeManager
import library.util.RecordVoiceRoomTimeManager

class TimeListenerDisposer(
    private val listener: (Int) -> Unit,
    private val voiceListener: (Int) -> Unit?,
) : DisposableEffectResult {
    override fun dispose() {
        RecordTimeManager.removeTimeChangeListener(listener)
        RecordVoiceRoomTimeManager.removeTimeChangeListener(voiceListener)
    }
}
