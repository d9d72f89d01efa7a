/*
 * Handles pointer input for one music row. A long press puts the row's music into popupMusic. A
 * tap on an unselected row hands the row, room, coroutine scope and the shared selection,
 * next-step and playing states to selectItem. Every effect goes through these shared
 * MutableStates, so it shows wherever they are read.
 */
package business.me

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import business.model.bean.Music
import kotlinx.coroutines.CoroutineScope

private class MusicTapHandler(
    private val music: Music,
    private val popupMusic: MutableState<Music?>,
    private val selectedMusicId: MutableState<String?>,
    private val roomId: String?,
    private val coroutineScope: CoroutineScope,
    private val selectedMusic: MutableState<Music?>,
    private val nextStepEnable: MutableState<Boolean>,
    private val playingMusic: MutableState<Music?>
) : PointerInputEventHandler {
    /**
     * detectTapGestures keeps listening while the pointer input runs and tells a long press from a
     * tap, so each gesture fires at most one of the two callbacks.
     */
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                popupMusic.value = music
            },
            onTap = {
                if (music.id != selectedMusicId.value) {
                    // Tapping the row that is already selected does nothing, so the selection is
                    // not applied twice.
                    selectItem(
                        music,
                        roomId,
                        coroutineScope,
                        selectedMusicId,
                        selectedMusic,
                        nextStepEnable,
                        playingMusic
                    )
                }
            }
        )
    }
}
