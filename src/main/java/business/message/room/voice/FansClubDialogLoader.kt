/*
 * Fetches the room's fan club detail on the IO dispatcher, transforms it when present, then writes
 * it, or null, into the Compose state.
 */
package business.message.room.voice

import androidx.compose.runtime.MutableState
import business.message.room.voice.model.bean.FansClubDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VoiceRoomIMPageModel.loadFansClubDetail(fansClubDetailState: MutableState<FansClubDetail?>) {
    val result = withContext(Dispatchers.IO) {
        fetchFansClubDetail()
    }
    result?.transform()
    fansClubDetailState.value = result
}
