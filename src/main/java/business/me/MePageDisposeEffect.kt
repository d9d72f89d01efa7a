/*
 * Ends a Compose effect by pausing the shared media player, but only if the page was selected when
 * the effect was created.
 */
package business.me

import androidx.compose.runtime.DisposableEffectResult
import library.audioplayer.MediaPlayerController

private class MePageDisposeEffect(
    private val selectedCurrent: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        if (selectedCurrent) {
            MediaPlayerController.instance().pause()
        }
    }
}
