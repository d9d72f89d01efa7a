package business.model.api

import business.community.model.FeedListPage
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

object CommunityApi {

    private const val MentionMapKeySeparator = "|__mention__|"

    // Failures other than cancellation are logged and toasted, and null is returned.
    suspend fun latestFeedList2(
        pageSize: Int, pageToken: String?, city: String? = ""
    ): Result<FeedListPage>? {
        val builder = BaseAPI
            .path("v4/feed/list_latest")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("location", city)
        try {
            return HttpManager.parseResult(builder.requestAsString(false), false, null) { data ->
                FeedListPage.fromDic(data.withSerializeNulls.fromJsonToMap())
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so it must be rethrown before the general
            // catch. Otherwise a cancelled coroutine would be logged and toasted, and would return
            // null as if the request had failed.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        // Reached only after a failure other than cancellation, because the try block returns on
        // success.
        return null
    }

    /**
     * Same failure contract as latestFeedList2: cancellation is rethrown, and any other failure is
     * logged and toasted before null is returned.
     */
    suspend fun recommendFeedList(
        pageSize: Int, pageToken: String?, city: String? = ""
    ): Result<FeedListPage>? {
        val builder = BaseAPI
            .path("v4/feed/list_recommend")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("location", city)
        try {
            return HttpManager.parseResult(builder.requestAsString(false), false, null) { data ->
                FeedListPage.fromDic(data.withSerializeNulls.fromJsonToMap())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null

    }

    /**
     * Parameter order differs from the other feed calls, with the page token before the page size.
     * Failures are handled as in latestFeedList2.
     */
    suspend fun accountFeedList(
        accountId: String?, pageToken: String?, pageSize: Int
    ): Result<FeedListPage>? {
        val builder = BaseAPI
            .path("v3/feed/list_by_account")
            .addQuery("account_id", accountId)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        try {
            return HttpManager.parseResult(builder.requestAsString(false), false, null) { data ->
                FeedListPage.fromDic(data.withSerializeNulls.fromJsonToMap())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
        }
        return null
    }


    /**
     * Unlike the calls above, this and friendFeedList2 catch nothing. Request and parse exceptions
     * reach the caller, and the result type is non-null.
     */
    suspend fun topicFeedList(
        pageSize: Int,
        pageToken: String?,
        topicId: String?
    ): Result<FeedListPage> = HttpManager.parseResult(
        BaseAPI
            .path("v3/feed/list_by_topic")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("topic_id", topicId)
            .requestAsString(false),
        false,
        null
    ) { data ->
        val dic = data.withSerializeNulls.fromJsonToMap()
        FeedListPage.fromDic(dic)
    }

    suspend fun friendFeedList2(
        pageSize: Int,
        pageToken: String?
    ): Result<FeedListPage> = HttpManager.parseResult(
        BaseAPI
            .path("v3/feed/list_by_friend")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false),
        false,
        null
    ) { data ->
        FeedListPage.fromDic(data.withSerializeNulls.fromJsonToMap())
    }


}
