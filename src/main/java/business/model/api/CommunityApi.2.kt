package business.model.api

import business.account.model.singleton.AccountManager
import business.community.model.Feed
import business.community.model.FeedCommentData
import business.community.model.FeedContentWrap
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.Result

object CommunityApi {

    /**
     * The account id is read from AccountManager when this is called, so the query always targets
     * whichever account is current at that moment.
     */
    suspend fun getAccountLatestFeed(): Result<Feed>? {
        return BaseAPI.path("v1/feed/account_latest")
            .addQuery("account_id", AccountManager.accountId)
            .requestAsObjectResultSafe<Feed>()
    }

    suspend fun feedDetail(feedId: String): Result<FeedContentWrap>? {
        return BaseAPI.path("v1/feed/detail")
            .addQuery("feed_id", feedId)
            .requestAsObjectResultSafe<FeedContentWrap>()
    }

    /**
     * The like is sent as a body field, while the read calls here use query parameters.
     */
    suspend fun thumbUpFeed(feedId: String): Boolean {
        return BaseAPI.path("v1/feed/like/add")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe()
    }

    /**
     * 获取动态评论列表
     */
    suspend fun commentListUnsafe(
        feedId: String,
        parentId: String = "",
        nextPageToken: String = ""
    ): Result<FeedCommentData>? {
        // Both parent_id and page_token are always added, even when left at their empty defaults.
        return BaseAPI.path("v3/feed/comment/list")
            .addQuery("feed_id", feedId)
            .addQuery("parent_id", parentId)
            .addQuery("page_token", nextPageToken)
            .requestAsObjectResultSafe<FeedCommentData>()
    }

    /**
     * 获取动态评论列表
     */
    suspend fun commentList(
        feedId: String,
        parentId: String = "",
        nextPageToken: String = ""
    ): Result<FeedCommentData>? {
        // This builds the same request as commentListUnsafe.
        return BaseAPI.path("v3/feed/comment/list")
            .addQuery("feed_id", feedId)
            .addQuery("parent_id", parentId)
            .addQuery("page_token", nextPageToken)
            .requestAsObjectResultSafe<FeedCommentData>()
    }
}
