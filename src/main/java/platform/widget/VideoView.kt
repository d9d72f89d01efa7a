package platform.widget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberVideoViewState(fillAction: VideoViewState.() -> Unit = {}): VideoViewState{
    // fillAction runs only when the state is first created, not when it is restored by the Saver.
    return rememberSaveable(saver = VideoViewState.Saver) {
        VideoViewState().apply(fillAction)
    }
}
