package business.meet

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import library.audioplayer.MediaPlayerController

/** After a short delay, prepares the story's music when it is the selected one. */
suspend fun playSlideShowMusic(selectedCurrent: Boolean, musicUrl: MutableState<String>) {
    delay(300L)
    // selectedCurrent is the value passed in and is not checked again after the delay.
    if (selectedCurrent) {
        MediaPlayerController.instance().prepare(musicUrl.value)
    }
}
