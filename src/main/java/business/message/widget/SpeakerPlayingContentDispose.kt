/*
 * On dispose, reports input focus lost by calling onInputFocusChange(false) as an effect's
 * cleanup.
 */
package business.message.widget

import androidx.compose.runtime.DisposableEffectResult

class SpeakerPlayingContentDispose(private val onInputFocusChange: (Boolean) -> Unit) :
    DisposableEffectResult {
    override fun dispose() {
        onInputFocusChange(false)
    }
}
