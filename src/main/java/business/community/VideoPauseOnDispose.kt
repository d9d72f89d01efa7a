/*
 * Disposable effect result that stops video playback by clearing the state's playing flag on
 * dispose.
 */
package business.community

import androidx.compose.runtime.DisposableEffectResult

import platform.widget.VideoViewState

private class VideoPauseOnDispose(
    private val state: VideoViewState
) : DisposableEffectResult {
    override fun dispose() {
        // 释放时关闭播放状态
        state.playing = false
    }
}
