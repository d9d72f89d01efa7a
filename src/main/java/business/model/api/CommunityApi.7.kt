package business.model.api

import business.community.model.FeedListPage
import business.community.model.FeedTopic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

object CommunityApi {

    // Errors are only logged here, never shown to the user.
    suspend fun followedTopicList(): Result<ListPage<FeedTopic>>? {
        return try {
            // The TypeToken keeps the generic argument, which a plain class literal would lose to
            // erasure, so Gson builds FeedTopic items rather than untyped maps.
            HttpManager.parseResult(BaseAPI.path("v1/feed/topic/followed").requestAsString(false), false, null) { data ->
                Gson().fromJson<ListPage<FeedTopic>>(data, object : TypeToken<ListPage<FeedTopic>>() {}.type)
            }
        } catch (e: CancellationException) {
            // Cancellation must pass through. Otherwise the broad Exception catch below would turn
            // a cancelled coroutine into a null result and let the caller carry on.
            throw e
        } catch (e: Exception) {
            e.log()
            null
        }
    }

    /**
     * Returns null on any request or parse failure after logging it and showing a toast, so
     * callers can tell a failure apart from a returned Result.
     */
    suspend fun followedTopicFeedList(pageSize: Int, pageToken: String?): Result<FeedListPage>? {
        return try {
            HttpManager.parseResult(BaseAPI.path("v3/feed/list_by_followed_topics").addQuery("page_size", pageSize).addQuery("page_token", pageToken).requestAsString(false), false, null) { data ->
                Gson().fromJson(data, FeedListPage::class.java)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    suspend fun topicFeedPlazaList(pageSize: Int, pageToken: String?): Result<FeedListPage>? {
        return try {
            HttpManager.parseResult(BaseAPI.path("v3/feed/list_with_topics").addQuery("page_size", pageSize).addQuery("page_token", pageToken).requestAsString(false), false, null) { data ->
                Gson().fromJson(data, FeedListPage::class.java)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    /**
     * Same null-on-failure contract as the other feed lists, with the circle chosen by category.
     */
    suspend fun circleFeedList(category: Int, pageSize: Int, pageToken: String?): Result<FeedListPage>? {
        return try {
            val json = BaseAPI.path("v3/feed/list_by_category")
                .addQuery("category", category)
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false)
            HttpManager.parseResult(json, false, null) { data ->
                Gson().fromJson(data, FeedListPage::class.java)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    suspend fun followCircle(category: Int, entrySource: String = ""): Boolean {
        return BaseAPI.path("v1/feed/circle/follow")
            .addBody("category", category)
            .addBody("entry_source", entrySource)
            .requestAsSuccessResultSafe(true)
    }

    suspend fun unfollowCircle(category: Int, entrySource: String = ""): Boolean =
        BaseAPI.path("v1/feed/circle/unfollow")
            .addBody("category", category)
            .addBody("entry_source", entrySource)
            .requestAsSuccessResultSafe(true)

}
