package business.model.api

import business.me.model.ActiveFriendRankResult
import business.me.model.ActiveGrowthPrivilegesResult
import business.me.model.ActiveGrowthPrivilegesV2Result
import business.me.model.GrowthTasksResult
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Every call returns null when the request or parsing throws, after logging and showing a toast.
 * Callers should treat null as a failure the user has already been told about.
 */
object UserApi {

    suspend fun getGrowthTasks(): Result<GrowthTasksResult>? {
        val builder = BaseAPI
            .path("v1/active_level/tasks")
        try {
            val manager = HttpManager
            val result = builder.requestAsString(false)
            // If the parsed value is not this type, the cast throws a ClassCastException. The
            // Exception branch below catches it and the method returns null.
            return manager.parseResult(result, false, null) { it as GrowthTasksResult }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

    suspend fun getActiveGrowthPrivileges(): Result<ActiveGrowthPrivilegesResult>? {
        val builder = BaseAPI
            .path("v1/active_level/privileges")
        try {
            val manager = HttpManager
            val result = builder.requestAsString(false)
            return manager.parseResult(result, false, null) { it as ActiveGrowthPrivilegesResult }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

    suspend fun getActiveGrowthPrivilegesV2(): Result<ActiveGrowthPrivilegesV2Result>? {
        val builder = BaseAPI
            .path("v1/active_level/privileges_v2")
        try {
            val manager = HttpManager
            val result = builder.requestAsString(false)
            return manager.parseResult(result, false, null) { it as ActiveGrowthPrivilegesV2Result }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

    /**
     * A bare call sends page_size 30 and a null page_token.
     */
    suspend fun getActiveFriendRank(pageToken: String? = null, pageSize: Int = 30): Result<ActiveFriendRankResult>? {
        val builder = BaseAPI
            .path("v1/active_level/friend_rank")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        try {
            val manager = HttpManager
            val result = builder.requestAsString(false)
            return manager.parseResult(result, false, null) { it as ActiveFriendRankResult }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

    suspend fun getActiveFriendRankV2(pageToken: String? = null, pageSize: Int = 30): Result<ActiveFriendRankResult>? {
        val builder = BaseAPI
            .path("v1/active_level/friend_rank_v2")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        try {
            val manager = HttpManager
            val result = builder.requestAsString(false)
            return manager.parseResult(result, false, null) { it as ActiveFriendRankResult }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            return null
        }
    }

}
