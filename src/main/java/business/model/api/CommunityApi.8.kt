package business.model.api

import business.community.model.CircleMember
import business.community.model.FeedTopic
import business.community.model.FeedTopicGuide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

object CommunityApi {
    /**
     * Returns null on any failure other than cancellation; toastError only decides whether the
     * user also sees the error.
     */
    suspend fun listCircleMembers(category: Int, pageSize: Int, pageToken: String, keyword: String, toastError: Boolean): Result<ListPage<CircleMember>>? {
        val builder = BaseAPI.path("v1/feed/circle/members")
            .addQuery("category", category)
            .let {
                // The keyword query is added only when non-empty, so an empty keyword sends no
                // keyword parameter at all.
                if (keyword.isNotEmpty()) it.addQuery("keyword", keyword) else it
            }
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
        return try {
            val r = builder.requestAsString(false)
            HttpManager.parseResult(r, false, null, listCircleMembersParser)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            if (toastError) e.toast()
            null
        }
    }

    suspend fun listTopicFollowers(topicId: String, pageSize: Int, pageToken: String = "", toastError: Boolean = true): Result<ListPage<CircleMember>>? {
        val builder = BaseAPI.path("v1/feed/topic/followers")
            .addQuery("topic_id", topicId)
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
        return try {
            val r = builder.requestAsString(false)
            HttpManager.parseResult(r, false, null, listTopicFollowersParser)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            if (toastError) e.toast()
            null
        }
    }

    /**
     * This call has no catch, so request and parse errors propagate to the caller and the result
     * is never null.
     */
    suspend fun feedSearchTopicList(
        pageSize: Int, pageToken: String, keyword: String
    ): Result<ListPage<FeedTopic>> {
        val r = BaseAPI.path("v1/config/topic/list")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .addQuery("keyword", keyword)
            .requestAsString(false)
        return HttpManager.parseResult(r, false, null, feedSearchTopicListParser)
    }

    suspend fun feedSubjectGuildList(): Result<ListPage<FeedTopicGuide>>? {
        // Requests a single page of at most 100 topics; later pages are never fetched.
        val builder = BaseAPI.path("v1/feed/topic/list_sort_by_frame")
            .addQuery("page_size", 100)
            .addQuery("page_token", "")
        return try {
            val r = builder.requestAsString(false)
            HttpManager.parseResult(r, false, null, feedSubjectGuildListParser)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    suspend fun createFeedTopic(tag: String): Result<FeedTopic>? {
        val builder = BaseAPI.path("v1/feed/topic/create")
            .addBody("content", tag)
        return try {
            val r = builder.requestAsString(true)
            HttpManager.parseResult(r, false, null, createFeedTopicParser)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    // Parsers that turn the response data into the requested type.
    private val listCircleMembersParser: (String) -> ListPage<CircleMember> = { json ->
        Gson().fromJson(json, object : TypeToken<ListPage<CircleMember>>() {}.type)
    }

    /**
     * The anonymous TypeToken subclass keeps the ListPage type argument, which a plain class
     * literal would lose to erasure.
     */
    private val listTopicFollowersParser: (String) -> ListPage<CircleMember> = { json ->
        Gson().fromJson(json, object : TypeToken<ListPage<CircleMember>>() {}.type)
    }

    private val feedSearchTopicListParser: (String) -> ListPage<FeedTopic> = { json ->
        Gson().fromJson(json, object : TypeToken<ListPage<FeedTopic>>() {}.type)
    }

    private val feedSubjectGuildListParser: (String) -> ListPage<FeedTopicGuide> = { json ->
        Gson().fromJson(json, object : TypeToken<ListPage<FeedTopicGuide>>() {}.type)
    }

    /**
     * FeedTopic has no type parameters, so a class literal is enough here.
     */
    private val createFeedTopicParser: (String) -> FeedTopic = { json ->
        Gson().fromJson(json, FeedTopic::class.java)
    }
}
