/*
 * Loads one page of music for a tab. Tab 0 comes from the remote UserApi. Tab 1 comes from
 * collected music, scoped to a room when roomId is set. Any other index comes from used music. The
 * local queries take 20 rows and turn the 1-based pageNumber into a zero-based page index.
 */
package business.me

import androidx.compose.runtime.MutableState
import business.model.api.UserApi
import business.model.bean.Music
import business.model.singleton.MusicManager
import library.request.ListPage
import library.request.Result

internal suspend fun loadMusicPage(
    tabIndex: Int,
    roomId: String?,
    search: MutableState<String>,
    pageNumber: Int,
    pageSize: String
): Result<ListPage<Music>> {
    when (tabIndex) {
        0 -> {
            // A null API response becomes an empty Result rather than an error.
            return UserApi.getMusics(search.value, pageSize, 20) ?: Result()
        }

        1 -> {
            if (roomId.isNullOrEmpty()) {
                val list = MusicManager.queryCollectMusic(search.value, pageNumber - 1, 20)
                return Result<ListPage<Music>>().apply {
                    // A full page of 20 rows flags more pages. For example, 13 rows ends paging.
                    this.data = ListPage.create(list, pageMore = list.size == 20)
                }
            } else {
                val list =
                    MusicManager.queryCollectMusicForRoom(roomId, search.value, pageNumber - 1, 20)
                // Page 1 empties roomMusics, so it holds only the room pages loaded since the
                // latest first page.
                if (pageNumber == 1) {
                    roomMusics.clear()
                }
                roomMusics.addAll(list)
                return Result<ListPage<Music>>().apply {
                    this.data = ListPage.create(list, pageMore = list.size == 20)
                }
            }
        }

        else -> {
            val list = MusicManager.queryUsedMusic(search.value, pageNumber - 1, 20)
            return Result<ListPage<Music>>().apply {
                this.data = ListPage.create(list, pageMore = list.size == 20)
            }
        }
    }
}
