/*
 * Fetches a fan club's detail from v1/fans_club/detail and decodes the payload with
 * FansClubDetailParser. The page-model extension passes the id of its fansClubInfo. On failure the
 * error is logged and toasted and null is returned, while coroutine cancellation still propagates.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.FansClubDetail
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

private object FansClubDetailParser : (JsonElement) -> FansClubDetail {
    override fun invoke(data: JsonElement): FansClubDetail {
        return jsonUtil.decodeFromJsonElement<FansClubDetail>(data)
    }
}

internal suspend fun VoiceRoomIMPageModel.fetchFansClubDetail(): FansClubDetail? = fetchFansClubDetail(fansClubInfo?.id)

/** The fan club [id]'s detail (v1/fans_club/detail), as the room and the fan-club detail page load it. */
internal suspend fun fetchFansClubDetail(id: String?): FansClubDetail? {
    val api = BaseAPI.path("v1/fans_club/detail")
        .addQuery("id", id)
    return try {
        HttpManager.parseResult(
            api.requestAsString(false),
            false,
            null,
            FansClubDetailParser
        )?.data
    } catch (e: CancellationException) {
        // CancellationException is itself an Exception, so it must be rethrown here, or the catch
        // below would swallow the cancellation and return null.
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }
}
