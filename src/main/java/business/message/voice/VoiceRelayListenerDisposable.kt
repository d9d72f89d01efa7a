/*
 * Compose disposable result for leaving composition: it detaches the relay listener from the
 * shared player, then stops and releases playback.
 */
package business.message.voice

import androidx.compose.runtime.DisposableEffectResult
import library.audioplayer.MediaPlayerController

class VoiceRelayListenerDisposable(
    private val listener: VoiceRelayPlayerListener
) : DisposableEffectResult {

    override fun dispose() {
        MediaPlayerController.instance().removeListener(this.listener)
        MediaPlayerController.instance().stop()
        MediaPlayerController.instance().release()
    }
}
