/*
 * Sends the club id to the join endpoint and decodes the reply as a FansClubMember. On success it
 * stores that as the user's own membership, raises the club's member count by one and marks the
 * club as joined.
 */
package business.message.room.voice

import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

internal suspend fun VoiceRoomIMPageModel.joinFansClub(clubId: String) {
    val result = try {
        val builder = BaseAPI.path("v1/fans_club/join").addBody("id", clubId)
        HttpManager.parseResult(builder.requestAsString(true), false, null, FansClubMemberDecoder)
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still ends the caller.
        throw e
    } catch (e: Exception) {
        log(e)
        e.toast()
        // Other failures become null, so nothing below changes.
        null
    }
    result?.data?.run {
        selfFansClubMemberInfo = this
        fansClubInfo!!.apply {
            memberCount++
        }
        isJoinedFansClub = true
    }
}
