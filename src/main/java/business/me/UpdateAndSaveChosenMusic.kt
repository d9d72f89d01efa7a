/*
 * Saves the user's chosen music to the server and, only when that call returns true, records it
 * locally and finishes the choice. The network call and MusicManager.insertUsedMusic run in the
 * caller's coroutine context, then the state flag, the HAS_SELECT_MUSIC write and the navigation
 * step switch to Dispatchers.Main. A false result leaves all state untouched.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.model.api.UserApi
import business.model.bean.Music
import business.model.singleton.MusicManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.popWithResult
import platform.setResult
import platform.util.writeBoolean

internal suspend fun updateAndSaveChosenMusic(
    selectedMusicId: MutableState<String>,
    selectedMusic: MutableState<Music>,
    onNextStep: (() -> Unit)? = null,
    newSaveMusic: MutableState<Boolean>
) {
    val result = UserApi.updateMusic(selectedMusicId.value)
    if (result) {
        val musicId = selectedMusicId.value
        // A null url is stored as an empty string.
        MusicManager.insertUsedMusic(
            musicId,
            selectedMusic.value.name,
            selectedMusic.value.author,
            selectedMusic.value.url ?: "",
            selectedMusic.value.duration
        )

        withContext(Dispatchers.Main) {
            newSaveMusic.value = true
            writeBoolean("HAS_SELECT_MUSIC", true)
            // With a callback, the result is set under chooseMusicPage and the flow continues;
            // without one, popWithResult receives the same Music.
            if (onNextStep != null) {
                setResult("chooseMusicPage", Music().apply {
                    id = selectedMusicId.value
                    name = selectedMusic.value.name
                    author = selectedMusic.value.author
                    url = selectedMusic.value.url
                })
                onNextStep()
            } else {
                popWithResult(
                    "chooseMusicPage", Music().apply {
                        id = selectedMusicId.value
                        name = selectedMusic.value.name
                        author = selectedMusic.value.author
                        url = selectedMusic.value.url
                    }
                )
            }
        }
    }
}
