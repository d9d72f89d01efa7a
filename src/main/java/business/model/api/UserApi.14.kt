package business.model.api

import business.me.verify.model.VerifyMusicBean
import business.me.verify.model.VerifyPostBean
import business.me.verify.model.VerifyPostHistory
import business.me.verify.model.VerifyProfileBean
import business.me.verify.model.VerifyStoryBean
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

// Suspend calls that fetch the audit lists for stories, videos, profiles,
// music and post history, and parse each response.
/**
 * 用户模块接口
 */
object UserApi {

    /**
     * Fetches one page of story audits for pageToken. Every method in this object uses the same
     * pattern: rethrow cancellation, report other errors, return null.
     */
    suspend fun getVerifyStory(pageToken: String): Result<VerifyStoryBean>? {
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/work_story/list")
                    .addQuery("page_token", pageToken)
                    .requestAsString(false),
                false,
                null,
                { json: String -> Gson().fromJson(json, VerifyStoryBean::class.java) }
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine actually stops. CancellationException is
            // an Exception subclass, so the generic catch below would otherwise swallow it.
            throw e
        } catch (e: Exception) {
            // Any other failure, such as a network or Gson parse error, is logged and toasted here
            // instead of being passed to the caller.
            e.log()
            e.toast()
        }
        // A null result means the request failed and has already been logged and toasted.
        return null
    }

    suspend fun getVerifyVideoFeed(pageToken: String): Result<VerifyPostBean>? {
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/feed_video/list")
                    .addQuery("page_token", pageToken)
                    .requestAsString(false),
                false,
                null,
                { json: String -> Gson().fromJson(json, VerifyPostBean::class.java) }
            )
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in getVerifyStory.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }

    suspend fun getVerifyProfile(pageToken: String): Result<VerifyProfileBean>? {
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/account_profile/list")
                    .addQuery("page_token", pageToken)
                    .requestAsString(false),
                false,
                null,
                { json: String -> Gson().fromJson(json, VerifyProfileBean::class.java) }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }

    /**
     * Music and post history also send page_size to the server. The other lists send only
     * page_token.
     */
    suspend fun getVerifyMusic(pageToken: String, pageSize: Int): Result<VerifyMusicBean>? {
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/music/list")
                    .addQuery("page_token", pageToken)
                    .addQuery("page_size", pageSize)
                    .requestAsString(false),
                false,
                null,
                { json: String -> Gson().fromJson(json, VerifyMusicBean::class.java) }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }

    suspend fun getVerifyPostHistory(pageToken: String, pageSize: Int): Result<VerifyPostHistory>? {
        try {
            return HttpManager.parseResult(
                BaseAPI.path("v1/audit/feed_log/list")
                    .addQuery("page_token", pageToken)
                    .addQuery("page_size", pageSize)
                    .requestAsString(false),
                false,
                null,
                { json: String -> Gson().fromJson(json, VerifyPostHistory::class.java) }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }
}
