/*
 * When its effect is disposed, saves the music id and the total and current durations under
 * "MusicPanel"/"musicPlayInfo". The save runs in a launched coroutine because dispose cannot
 * suspend, so the durations are read when that coroutine runs.
 */
package business.meet

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import business.common.DatasStorage
import business.model.bean.Music

import kotlinx.coroutines.launch

import library.util.Coroutines

class MusicPlayInfoDisposable(private val music: Music,private val totalDurationInt:MutableState<Int>,private val curDurationInt:MutableState<Int>) : DisposableEffectResult {
    override fun dispose() {
        Coroutines.scope().launch {
            DatasStorage.saveData(
                "MusicPanel",
                "musicPlayInfo",
                hashMapOf(
                    "music_id" to music.id,
                    "total_duration" to totalDurationInt.value,
                    "current_duration" to curDurationInt.value,
                ),
            )
        }
    }
}
