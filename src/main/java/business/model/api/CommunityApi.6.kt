package business.model.api

import business.community.model.FeedCircle
import business.community.model.FeedTopic
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

object CommunityApi {
    /**
     * 关注圈子
     */
    suspend fun followTopic(topicId: String, entrySource: String = ""): Boolean {
        return BaseAPI.path("v1/feed/topic/follow")
            .addBody("topic_id", topicId)
            .addBody("entry_source", entrySource)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 取消关注圈子
     */
    suspend fun unfollowTopic(topicId: String, entrySource: String = ""): Boolean {
        return BaseAPI.path("v1/feed/topic/unfollow")
            .addBody("topic_id", topicId)
            .addBody("entry_source", entrySource)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 获取圈子
     */
    suspend fun getTopic(topicId: String?): Result<FeedTopic>? {
        try {
            val result = BaseAPI.path("v1/feed/topic/get")
                .addQuery("topic_id", topicId)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) { HttpManager.fromJson<FeedTopic>(it) }
        } catch (e: CancellationException) {
            // Coroutine cancellation must propagate. The generic catch below would otherwise turn
            // it into a null result, and the cancelled caller would keep running.
            throw e
        } catch (e: Exception) {
            log(e)
        }
        // Null only means an exception other than cancellation was caught and logged.
        return null
    }

    /**
     * 获取圈子列表
     */
    suspend fun feedTopicListByCategory(category: Int, pageSize: Int, pageToken: String): Result<ListPage<FeedTopic>>? {
        try {
            val result = BaseAPI.path("v1/config/topic/list_by_category")
                .addQuery("category", category)
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) { HttpManager.fromJson<ListPage<FeedTopic>>(it) }
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in getTopic.
            throw e
        } catch (e: Exception) {
            log(e)
            // This list request also shows the error to the user, unlike getTopic and
            // feedCircleList, which only log it.
            toast(e)
        }
        return null
    }

    /**
     * 圈子已读
     */
    suspend fun markTopicRead(topicId: String): Boolean {
        return BaseAPI.path("v1/feed/topic/read")
            .addBody("topic_id", topicId)
            .requestAsSuccessResultSafe(true, false)
    }

    /**
     * 获取圈子列表
     */
    suspend fun listTopicsSortByHot(pageSize: Int, pageToken: String): Result<ListPage<FeedTopic>>? {
        try {
            val result = BaseAPI.path("v1/config/list_topics_sort_by_hot")
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) { HttpManager.fromJson<ListPage<FeedTopic>>(it) }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as a failed page.
            throw e
        } catch (e: Exception) {
            log(e)
            toast(e)
        }
        return null
    }

    /**
     * 获取圈子列表
     */
    suspend fun feedCircleList(pageSize: Int?, pageToken: String?): Result<ListPage<FeedCircle>>? {
        try {
            val result = BaseAPI
                .path("v1/config/topic/circle/list")
                .apply {
                    // Paging parameters are sent only together and only when pageSize is given.
                    // With a null pageSize, pageToken is ignored.
                    if (pageSize != null) {
                        addQuery("page_size", pageSize)
                        addQuery("page_token", pageToken)
                    }
                }
                .requestAsString(false)
            return HttpManager.parseResult(result, false, null) { HttpManager.fromJson<ListPage<FeedCircle>>(it) }
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as a failed page.
            throw e
        } catch (e: Exception) {
            log(e)
        }
        return null
    }

}
