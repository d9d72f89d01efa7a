package business.model.api

import business.find.bean.AskPlanetBean
import business.me.model.IntimacyRankData
import business.model.bean.MatchResult
import business.model.bean.QuestionPushResult
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

object UserApi {
    /**
     * Any failure other than cancellation is logged, shown as a toast and returned as null, so a
     * null result means the error was already reported.
     */
    suspend fun matchSilent(isFirst: Boolean, token: String?): Result<MatchResult>? {
        val api = BaseAPI.path("v1/relation/chat/silent_match_v2")
            .addQuery("is_first", isFirst)
            .addQuery("token", token)
        return try {
            HttpManager.parseResult(api.requestAsString(), parser = { Json.decodeFromString<MatchResult>(it) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Unlike the match and question calls, request and parse failures are not caught here and
     * reach the caller.
     */
    suspend fun getCPListTotalRanks(pageToken: String?): Result<IntimacyRankData> {
        val api = BaseAPI.path("v1/rank/cp/list_ranks")
            .addQuery("page_size", 30)
            .addQuery("page_token", pageToken)

        return HttpManager.parseResult(api.requestAsString(), parser = { Json.decodeFromString<IntimacyRankData>(it) })
    }

    suspend fun getCPListWeekRanks(pageToken: String?): Result<IntimacyRankData> {
        val api = BaseAPI.path("v1/rank/cp/list_week_ranks")
            .addQuery("page_size", 30)
            .addQuery("page_token", pageToken)

        return HttpManager.parseResult(api.requestAsString(), parser = { Json.decodeFromString<IntimacyRankData>(it) })
    }

    suspend fun getHallOfFameListRanks(
        pageToken: String?,
        bizType: Int = 0
    ): Result<IntimacyRankData> {
        val api = BaseAPI.path("v1/hall_of_fame/list")
            .addQuery("biz_type", bizType)
            .addQuery("page_size", 30)
            .addQuery("page_token", pageToken)
        return HttpManager.parseResult(api.requestAsString(), parser = { Json.decodeFromString<IntimacyRankData>(it) })
    }

    /**
     * Failures are handled the same way as in matchSilent.
     */
    suspend fun getAskPlanetPush(token: String?): Result<QuestionPushResult>? {
        val api = BaseAPI.path("v1/question/recommend")
            .addQuery("token", token)

        return try {
            HttpManager.parseResult(api.requestAsString(), parser = { Json.decodeFromString<QuestionPushResult>(it) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

    /**
     * Failures are handled the same way as in matchSilent.
     */
    suspend fun getAskPlanetQuestions(
        pageSize: Int,
        pageToken: String?,
        keepIds: List<String>? = null
    ): Result<AskPlanetBean>? {
        // Blank ids are dropped before being sent as one combined query value
        val api = BaseAPI.path("v1/question/list").addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQueriesCombined("keep_ids", keepIds?.filter { it.isNotBlank() })

        return try {
            HttpManager.parseResult(api.requestAsString(), parser = { Json.decodeFromString<AskPlanetBean>(it) })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
            null
        }
    }

}
