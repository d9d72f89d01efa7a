/*
 * When the Compose effect holding this result is disposed, it stops the given MediaPlayer and then
 * releases it.
 */
package business.find

import androidx.compose.runtime.DisposableEffectResult
import platform.util.MediaPlayer

private class MediaPlayerDisposer(private val player: MediaPlayer) : DisposableEffectResult {
    override fun dispose() {
        player.stop()
        player.release()
    }
}
