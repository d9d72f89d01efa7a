/*
 * Lets a Compose disposable effect stop the page model's playback when the effect leaves
 * composition.
 */
package business.message.voice

import androidx.compose.runtime.DisposableEffectResult

/** 释放时停止 [MyVoicePageViewModel] 的播放。 */
class PlaybackDisposable(
    private val model: MyVoicePageViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        model.stopPlayback()
    }
}
