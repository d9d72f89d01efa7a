/*
 * Disposal handler that pauses the shared media player if this page was selected, unless the
 * model's toPersonMainPage flag is set.
 */
package business.meet

import androidx.compose.runtime.DisposableEffectResult

import business.home.MeetPageModel

import library.audioplayer.MediaPlayerController

class MeetContentPageDisposable(
    private val selectedCurrent: Boolean,
    private val meetPageModel: MeetPageModel
) : DisposableEffectResult {
    override fun dispose() {
        if (selectedCurrent && !meetPageModel.toPersonMainPage) {
            MediaPlayerController.instance().pause()
        }
    }
}
