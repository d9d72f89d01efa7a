/*
 * Waits 300 milliseconds, then has the media player prepare the view model's music URL.
 */
package business.home.meetComment

import kotlinx.coroutines.delay
import library.audioplayer.MediaPlayerController

private suspend fun prepareMusicAfterDelay(viewModel: MyMeetPageViewModel) {
    delay(300L)
    MediaPlayerController.instance().prepare(viewModel.musicUrl)
}
