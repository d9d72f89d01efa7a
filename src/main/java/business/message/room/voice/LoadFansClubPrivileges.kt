/*
 * Loads all fans club privilege levels for the current fansClubInfo, writes them into the given
 * snapshot list on the main dispatcher, and returns the paging state as a TokenDataBoxResult.
 */
package business.message.room.voice

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.room.voice.model.bean.FansClubPrivilege
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.TokenDataBoxResult
import library.extension.requestAsString
import library.http.HttpManager
import org.jetbrains.compose.resources.StringResource
import platform.util.log
import platform.util.toast

suspend fun VoiceRoomIMPageModel.loadFansClubPrivileges(list: SnapshotStateList<Pair<StringResource?, FansClubPrivilege?>>): TokenDataBoxResult {
    // Without a club id there is nothing to request, so paging stops at once.
    val id = fansClubInfo?.id ?: return TokenDataBoxResult.noMore
    val result = try {
        BaseAPI.path("v1/fans_club/all_level_privileges")
            .addQuery("id", id)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null, FansClubRightsListTransform)
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        e.toast()
        null
    } ?: return TokenDataBoxResult.noMore
    val data = result.data
    val items = data?.items
    // Null data, null items or an empty page all stop paging and leave the list untouched.
    if (data == null || items == null || items.isEmpty()) return TokenDataBoxResult.noMore
    withContext(Dispatchers.Main) {
        list.updateFansClubRights(data, this@loadFansClubPrivileges)
    }
    // Paging continues only as far as the server's pageMore flag and next page token allow.
    return TokenDataBoxResult(data.pageMore, data.nextPageToken)
}
