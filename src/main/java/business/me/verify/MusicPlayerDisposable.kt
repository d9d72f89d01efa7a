/*
 * Disposal hook for the verify-music screen: detaches the model's stored player listener, if one
 * is set, then releases the shared media player.
 */
package business.me.verify

import androidx.compose.runtime.DisposableEffectResult
import library.audioplayer.MediaPlayerController

class MusicPlayerDisposable(val model: VerifyMusicPage.Model) : DisposableEffectResult {
    override fun dispose() {
        model.listener?.let { MediaPlayerController.instance().removeListener(it) }
        MediaPlayerController.instance().release()
    }
}
