/*
 * Runs when the page's effect is disposed: logs the exit, sets totalPlayStatus to true, clears
 * hasHorizontalDragged, and pauses the media player unless the page model's toPersonMainPage flag
 * is set.
 */
package business.home.meetComment

import androidx.compose.runtime.DisposableEffectResult
import business.home.MeetPageModel
import library.audioplayer.MediaPlayerController
import platform.util.log

private class MyMeetPageDisposable(
    private val meetPageModel: MeetPageModel,
    private val totalPlayStatus: MyMeetPageViewModel,
    private val hasHorizontalDragged: MyMeetPageViewModel
) : DisposableEffectResult {
    override fun dispose() {
//<editor-fold defaultstate="collapsed" desc="逻辑">
        log("MyMeetPage", "exit")
        totalPlayStatus.totalPlayStatus = true
        hasHorizontalDragged.hasHorizontalDragged = false
        if (!meetPageModel.toPersonMainPage) {
            MediaPlayerController.instance().pause()
        }
//</editor-fold>
    }
}
