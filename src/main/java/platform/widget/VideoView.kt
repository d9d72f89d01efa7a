package platform.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberVideoViewState(fillAction: VideoViewState.() -> Unit = {}): VideoViewState{
    // fillAction runs only when the state is first created, not when it is restored by the Saver.
    return rememberSaveable(saver = VideoViewState.Saver) {
        VideoViewState().apply(fillAction)
    }
}

/**
 * What a VideoView plays and reports back. Positions and duration are in milliseconds;
 * pendingPosition -1 means no seek is waiting.
 */
class VideoViewState(
    playing: Boolean = false,
    position: Int = 0,
    duration: Int = 0,
    pendingPosition: Int = -1,
    var loop: Boolean = false,
    var playWhenReady: Boolean = false,
    silence: Boolean = false,
) {
    var playing by mutableStateOf(playing)
    var position by mutableStateOf(position)
    var duration by mutableStateOf(duration)
    var pendingPosition by mutableStateOf(pendingPosition)
    var silence by mutableStateOf(silence)
    var downloading by mutableStateOf(false)
    var downloaded by mutableStateOf(false)
    var canResume by mutableStateOf(false)

    /** How far playback is, from 0 to 1. */
    val progress: Float
        get() = if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f

    companion object {
        val Saver: Saver<VideoViewState, Any> = listSaver(
            save = { listOf(it.playing, it.position, it.duration, it.pendingPosition, it.loop, it.playWhenReady, it.silence) },
            restore = {
                VideoViewState(
                    it[0] as Boolean,
                    it[1] as Int,
                    it[2] as Int,
                    it[3] as Int,
                    it[4] as Boolean,
                    it[5] as Boolean,
                    it[6] as Boolean,
                )
            }
        )
    }
}
