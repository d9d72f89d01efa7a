/*
 * Loads one page of a token-paged fan club member list. It requests the page for the detail's club
 * id, decodes it with FansClubMemberParser, and writes the items into the snapshot list through
 * updateFansClubMembers. The returned TokenDataBoxResult carries the more-pages flag and the next
 * token, while a missing club id, failed request or empty page ends paging with noMore.
 */
package business.message.room.voice

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.message.room.voice.model.bean.FansClubDetail
import business.message.room.voice.model.bean.FansClubMember
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.databox.TokenDataBoxResult
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

internal suspend fun loadFansClubMembers(
    lastToken: String,
    fansClubDetail: FansClubDetail?,
    fansClubMembersList: SnapshotStateList<FansClubMember>
): TokenDataBoxResult {
    val clubId = fansClubDetail?.fansClub?.id ?: return TokenDataBoxResult.noMore
    BaseAPI.path("v1/fans_club_member/list")
        .addQuery("club_id", clubId)
        .addQuery("page_token", lastToken)
        .let {
            try {
                val result = HttpManager.parseResult(
                    it.requestAsString(false),
                    false,
                    null,
                    FansClubMemberParser
                )
                result?.data
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
        }
        .let { result ->
            result ?: return TokenDataBoxResult.noMore
            val items = result.items
            // An empty page returns before the list is touched, so an empty first page leaves any
            // earlier members in place.
            if (items.isNullOrEmpty()) return TokenDataBoxResult.noMore
            // The snapshot list is observed by Compose, so it is changed on the main dispatcher
            // rather than on the calling coroutine's context.
            withContext(Dispatchers.Main) {
                // The first page (empty token) replaces the list; later pages are appended.
                fansClubMembersList.updateFansClubMembers(result, replace = lastToken.isEmpty())
            }
            return TokenDataBoxResult(result.pageMore, result.nextPageToken)
        }
}
