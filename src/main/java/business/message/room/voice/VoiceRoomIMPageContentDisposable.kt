/*
 * Clears the model's party broadcast callback when the Compose effect holding this result is
 * disposed.
 */
package business.message.room.voice

import androidx.compose.runtime.DisposableEffectResult

class VoiceRoomIMPageContentDisposable(
    private val model: VoiceRoomIMPageModel
) : DisposableEffectResult {

    override fun dispose() {
        model.enqueuePartyBroadcast = null
    }
}
