package business.model.api

import business.community.model.FeedTopic
import business.community.model.PublishedFeed
import business.model.bean.ChatRoom
import business.model.bean.Photo
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.jsonUtil
import library.extension.requestAsListPageResult
import library.extension.requestAsSuccessResult
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.writeString

object CommunityApi {
    fun cacheFeedInfo(
        content: String?,
        location: String?,
        attachedLink: String?,
        photos: List<Photo>,
        video: Photo?,
        topics: List<FeedTopic>,
        relatedRoom: ChatRoom?,
        options: Pair<Boolean, Int>?,
        atUserMap: Map<String, String>,
        pkOptions: List<String>,
        sendSuccess: Boolean,
        audioPath: String,
        audioDuration: Long,
        audioPicture: String,
        pkQuestion: String = ""
    ) {
        // PublishedFeed.create takes its arguments in a different order from this function's
        // parameters: atUserMap comes before options, and pkOptions and pkQuestion come before the
        // audio fields. Match them by position when changing either signature.
        val feed = PublishedFeed.create(
            content,
            location,
            attachedLink,
            photos,
            video,
            topics,
            relatedRoom,
            atUserMap,
            options,
            sendSuccess,
            pkOptions,
            pkQuestion,
            audioPath,
            audioDuration,
            audioPicture
        )
        // An encoding failure is printed and turned into null, so a bad feed never reaches
        // storage.
        val feedInfoStr: String? = try {
            if (feed != null) jsonUtil.encodeToString(PublishedFeed.serializer(), feed) else null
        } catch (error: Exception) {
            error.printStackTrace()
            null
        }
        // A null or empty string returns before writing, so whatever is already stored under the
        // draft key stays as it was.
        if (feedInfoStr.isNullOrEmpty()) {
            log("PublishFeedPage::save feedInfo failed ::feedInfoStr is null")
            return
        }
        log("PublishFeedPage::save feedInfo success: $feedInfoStr")
        // Every draft is written under the same fixed key, drafts_feed.
        writeString("drafts_feed", feedInfoStr)
    }

    /**
     * 删除评论
     */
    suspend fun commentDelete(feedId: String?, commentId: String?, comentParentId: String? = ""): Boolean {
        return BaseAPI.path("v1/feed/comment/delete").setRawContent(
            jsonUtil.encodeToJsonElement(buildJsonObject {
                put("feed_id", feedId)
                put("comment_id", commentId)
                put("parent_id", comentParentId)
            }).jsonObject
        ).requestAsSuccessResultSafe()
    }

    /**
     * 评论置顶/取消置顶
     */
    suspend fun commentMarkTop(commentId: String?, markTop: Boolean = true): Boolean {
        return BaseAPI.path("v1/feed/comment_status/update").setRawContent(
            buildJsonObject {
                put("comment_id", commentId)
                // A pinned comment is sent as status 2 and an unpinned one as 1.
                put("status", if (markTop) 2 else 1)
            }
        ).requestAsSuccessResultSafe()
    }

    /**
     * 删除动态
     */
    suspend fun feedDelete(feedId: String?): Boolean {
        return BaseAPI.path("v1/feed/delete").addBody("feed_id", feedId).requestAsSuccessResultSafe()
    }

    /**
     * 举报
     */
    suspend fun reportFeed(
        targetAccountId: String?,
        questionId: String?,
        feedId: String?,
        commentId: String?,
        reason: String?,
        reasonExplain: String?,
        images: ArrayList<String> = ArrayList(),
        accountCommentId: String? = "",
        letterId: String? = ""
    ): Boolean {
        // Checks run in this order, so the first non-empty id decides the report type. A letter id
        // wins over everything else. For example, questionId "q" with commentId "c" gives 5, and
        // commentId "c" alone gives 2.
        val type = when {
            // Absence must be passed as "", not null. letterId and questionId are always
            // dereferenced with !!, and accountCommentId and commentId are dereferenced whenever
            // their branch is reached, so a null throws a NullPointerException instead of falling
            // through to a lower type.
            letterId!!.isNotEmpty() -> 6
            questionId!!.isNotEmpty() && commentId!!.isNotEmpty() -> 5 //问题详情+评论
            questionId.isNotEmpty() -> 4 //问题详情
            accountCommentId!!.isNotEmpty() -> 3 //个人墙评论
            commentId!!.isNotEmpty() -> 2 //动态详情+评论
            else -> 1 //动态详情
        }
        return BaseAPI.path("v1/fengkong/report_feed/create").setRawContent(
            buildJsonObject {
                put("source_account_id", targetAccountId)
                put("report_type", type)
                put("question_id", questionId)
                put("letter_id", letterId)
                put("feed_id", feedId)
                put("comment_id", commentId)
                put("reason", reason)
                put("reason_explain", reasonExplain)
                put("account_comment_id", accountCommentId)
                // An empty images list still sends reason_images as an empty array rather than
                // leaving the key out.
                putJsonArray("reason_images") {
                    images.forEach {
                        add(it)
                    }
                }
            }
        ).requestAsSuccessResultSafe()
    }

    /**
     * 运营管理动态(删除)
     */
    suspend fun adminDeleteFeed(feedId: String?, targetAccountId: String?, reason: String?): Boolean {
        return BaseAPI.path("v1/feed/delete_by_admin")
            .addBody("source_account_id", targetAccountId)
            .addBody("feed_id", feedId)
            .addBody("report_type", 1)
            .addBody("reason", reason)
            .addBody("reason_explain", "")
            .requestAsSuccessResultSafe()
    }

    /**
     * 运营封禁指定用户
     */
    suspend fun banByAdmin(targetAccountId: String?, banTime: Long, reason: String?): Boolean {
        return BaseAPI.path("v1/feed/community_ban_by_admin")
            .addBody("account_id", targetAccountId)
            .addBody("ban_time", banTime)
            .addBody("reason", reason)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营封禁指定用户名
     */
    suspend fun banCustomNickname(targetAccountId: String?, banTime: Long, reason: String?): Boolean {
        return BaseAPI.path("v1/account/ban_custom_nickname_by_admin")
            .addBody("account_id", targetAccountId)
            .addBody("ban_time", banTime)
            .addBody("reason", reason)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营置顶动态
     */
    suspend fun topFeedByAdmin(feedId: String?): Boolean {
        return BaseAPI.path("v1/feed/top_by_admin")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营取消置顶动态
     */
    suspend fun deleteTopFeedByAdmin(feedId: String?): Boolean {
        return BaseAPI.path("v1/feed/delete_top_by_admin")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营推荐动态
     */
    suspend fun recommendFeedByAdmin(feedId: String?): Boolean {
        return BaseAPI.path("v1/feed/recommend_by_admin")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营取消推荐动态
     */
    suspend fun unRecommendFeedByAdmin(feedId: String?): Boolean {
        return BaseAPI.path("v1/feed/cancel_recommend_by_admin")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营删除评论
     */
    suspend fun deleteCommentByAdmin(feedId: String?, commentId: String?, reason: String?): Boolean {
        return BaseAPI.path("v1/feed/comment/delete_by_admin")
            .addBody("feed_id", feedId)
            .addBody("comment_id", commentId)
            .addBody("reason", reason)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 运营恢复用户名
     */
    suspend fun revertNicknameByAdmin(accountId: String?): Boolean {
        return BaseAPI.path("v1/account/revert_nickname_by_admin")
            .addBody("account_id", accountId)
            .requestAsSuccessResultSafe(true)
    }

    /**
     * 申诉
     */
    suspend fun appealAccount(
        phone: String?, pictures: ArrayList<String> = ArrayList(),
        banType: Int,
        content: String?, toastError: Boolean = true
    ): Boolean {
        val request = BaseAPI.path("v1/fengkong/account_appeal/create").setRawContent(
            buildJsonObject {
                put("phone", phone)
                // An empty pictures list still sends images as an empty array.
                putJsonArray("images") {
                    pictures.forEach {
                        add(it)
                    }
                }
                put("ban_type", banType)
                put("reason", content)
            }
        )
        // When toastError is false, the outcome of requestAsSuccessResult is ignored and this
        // always returns true.
        return if (toastError) {
            request.requestAsSuccessResultSafe(true, true)
        } else {
            request.requestAsSuccessResult(true)
            true
        }
    }

    /**
     * 动态话题列表
     */
    suspend fun feedSubjectList(): Result<ListPage<FeedTopic>> {
        return BaseAPI
            .path("v1/feed/topic/top10")
            .requestAsListPageResult<FeedTopic>()
    }
}
