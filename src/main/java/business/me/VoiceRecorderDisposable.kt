/*
 * Stops and then releases the recorder when the effect that holds it leaves composition.
 */
package business.me

import androidx.compose.runtime.DisposableEffectResult
import platform.util.VoiceRecorder

internal class VoiceRecorderDisposable(private val recorder: VoiceRecorder) : DisposableEffectResult {
    override fun dispose() {
        recorder.stop()
        recorder.release()
    }
}
