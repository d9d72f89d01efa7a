package business.model.api

import business.community.model.FeedComment
import business.community.model.FeedTopic
import business.model.bean.AccountDetail
import business.model.bean.ChatRoom
import business.model.bean.Photo
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.Result

/**
 * 社区功能接口
 */
object CommunityApi {

    /**
     * 评论Feed
     *
     * `emojiUrls` 是评论文本里 emoji 名 → URL 的映射，为 null 时不提交该字段。
     */
    suspend fun commitComment(
        feedId: String?,
        parentId: String?,
        replyAccountId: String?,
        contentType: Int,
        content: String?,
        atIds: List<String>,
        emojiUrls: Map<String, String>? = null,
        replyCommentId: String? = null
    ): Result<FeedComment>? {
        return BaseAPI.path("v1/feed/comment/add")
            .setRawContent(buildJsonObject {
                // kotlinx put with a null String writes an explicit JSON null, so these keys are
                // always present, not omitted.
                put("feed_id", feedId)
                put("parent_id", parentId)
                put("reply_account_id", replyAccountId)
                put("reply_comment_id", replyCommentId)
                put("content_type", contentType)
                put("content", content)
                // Always sent, as an empty array when there are no mentions.
                putJsonArray("at_ids") {
                    for (id in atIds) add(id)
                }
                // emoji_urls 放在根级，空 map 也会提交
                if (emojiUrls != null) {
                    put("emoji_urls", buildJsonObject {
                        for ((name, url) in emojiUrls) {
                            put(name, url)
                        }
                    })
                }
            }).requestAsObjectResultSafe<FeedComment>()
    }

    /**
     * 取消Feed点赞
     */
    suspend fun thumbUpFeedCancel(feedId: String?): Boolean? {
        return BaseAPI.path("v1/feed/like/cancel")
            .addBody("feed_id", feedId)
            .requestAsSuccessResultSafe()
    }

    suspend fun publishFeed(
        account: AccountDetail,
        content: String = "",
        location: String = "",
        attachedLink: String = "",
        pics: ArrayList<Photo> = arrayListOf(),
        video: Photo? = null,
        audioUrl: String? = null,
        audioDuration: Long = 0,
        audioPictureUrl: String? = null,
        topics: List<FeedTopic> = emptyList(),
        relatedRoom: ChatRoom? = null,
        publishSetting: Pair<Boolean, Int>? = null,
        atUserMap: Map<String, String> = emptyMap(),
        pkOptions: List<String> = emptyList(),
        sourceType: Int = 0,
        sourceId: String = "",
        publishTiming: Long?
    ): Boolean? {
        // Both a positive sourceType and a non-empty sourceId are needed. This one flag drives
        // both type 2 and the "share" object, so they always agree.
        val forward =
            sourceType > 0 &&
                sourceId.isNotEmpty()
        return BaseAPI.path("v1/feed/create")
            .setRawContent(buildJsonObject {
                put("member_id", account.id)
                put("content", content)
                put("location", location)
                put("jump_to", attachedLink)
                // Sent as null when no room is linked.
                put("chat_room_id", relatedRoom?.id)
                // pictures and topics are always sent, even when empty. pk_contents,
                // publish_options and at_ids are omitted when they have nothing to send.
                putJsonArray("pictures") {
                    pics.forEach { pic ->
                        add(buildJsonObject {
                            put("width", pic.width)
                            put("height", pic.height)
                            put("type", pic.type)
                            put("size", pic.size)
                            put("url", pic.url)
                        })
                    }
                }
                // A video with a non-empty URL wins over audio. Audio is sent under the same
                // "video" key with type 3 and zero width, height and size, and only when its
                // duration is positive.
                if (video != null && !video.url.isNullOrEmpty()) {
                    put("video", buildJsonObject {
                        put("width", video.width)
                        put("height", video.height)
                        put("type", video.type)
                        put("size", video.size)
                        put("url", video.url)
                        put("duration", video.duration)
                        put("thumbnail", video.thumbnail)
                    })
                } else if (!audioUrl.isNullOrEmpty() && audioDuration > 0) {
                    put("video", buildJsonObject {
                        put("width", 0)
                        put("height", 0)
                        put("type", 3)
                        put("size", 0)
                        put("url", audioUrl)
                        put("duration", audioDuration)
                        put("thumbnail", audioPictureUrl)
                    })
                }
                // 转发为 2，带视频或音频为 1，其余为 0
                put("type", when {
                    forward -> 2
                    !video?.url.isNullOrEmpty() -> 1
                    !audioUrl.isNullOrEmpty() -> 1
                    else -> 0
                })
                putJsonArray("topics") {
                    topics.forEach { topic ->
                        add(buildJsonObject {
                            put("id", topic.id)
                            put("name", topic.tag)
                        })
                    }
                }
                // first is sent as disable_download and second as comment_access.
                if (publishSetting != null) {
                    putJsonObject("publish_options") {
                        put("disable_download", publishSetting.first)
                        put("comment_access", publishSetting.second)
                    }
                }
                // at_ids 按其在 content 中出现的位置排序；一个都找不到时按 map 原顺序提交
                if (atUserMap.isNotEmpty()) {
                    // Mentions whose name is not found in content are left out of at_ids, unless
                    // none are found at all. Ties at the same position keep the map's order,
                    // because sortedBy is stable.
                    val sortedAtIds = atUserMap.entries
                        .mapNotNull { (mapKey, memberId) ->
                            val (name, occurrence) = parseMentionMapKey(mapKey)
                            val pos = content.indexOfNth(name, occurrence)
                            if (pos >= 0) pos to memberId else null
                        }
                        .sortedBy { it.first }
                        .map { it.second }
                        .ifEmpty { atUserMap.values.toList() }
                    putJsonArray("at_ids") {
                        sortedAtIds.forEach { add(it) }
                    }
                }
                if (pkOptions.isNotEmpty()) {
                    putJsonArray("pk_contents") {
                        pkOptions.forEach { add(it) }
                    }
                }
                if (forward) {
                    putJsonObject("share") {
                        put("source_type", sourceType)
                        put("source_id", sourceId)
                    }
                }
                // 定时发布：publishTiming 为毫秒时间戳，提交时换算为秒；为 null 时立即发布
                if (publishTiming != null) {
                    // Integer division truncates, so 1234567 ms is sent as 1234 s.
                    put("publish_time", publishTiming / 1000)
                }
            }).requestAsSuccessResultSafe()
    }

}
