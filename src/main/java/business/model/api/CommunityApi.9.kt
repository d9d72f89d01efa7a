package business.model.api

import business.community.model.OperatePosResponse
import business.community.model.WanderActivateData
import business.community.model.WanderStatusData
import java.util.concurrent.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

object CommunityApi {

    suspend fun likeComment(commentId: String): Boolean {
        return BaseAPI.path("v1/feed/comment/like/add").addBody("comment_id", commentId)
            .requestAsSuccessResultSafe()
    }

    suspend fun unlikeComment(commentId: String): Boolean {
        return BaseAPI.path("v1/feed/comment/like/cancel").addBody("comment_id", commentId)
            .requestAsSuccessResultSafe()
    }

    /** 解析 "文本|__mention__|…|__mention__|序号" 形式的键，返回文本与序号（至少为 1）；其他键返回 (key, 1)。 */
    private fun parseMentionMapKey(key: String): Pair<String, Int> {
        val parts = key.split("|__mention__|")
        // Only a key with exactly two separators splits into 3 parts; the middle part is ignored.
        return if (parts.size == 3) {
            // A missing, non-numeric or below-1 index becomes 1, e.g.
            // "hi|__mention__|x|__mention__|0" gives ("hi", 1).
            parts[0] to parts[2].toIntOrNull()?.coerceAtLeast(1).let { it ?: 1 }
        } else {
            key to 1
        }
    }

    /** 返回 subText 的第 occurrence（1-based）次出现的起始索引；不存在返回 -1 */
    private fun String.indexOfNth(subText: String, occurrence: Int): Int {
        // An empty needle would match at every index without moving startIndex forward, so it is
        // rejected up front.
        if (subText.isEmpty()) return -1
        var startIndex = 0
        var count = 0
        while (startIndex <= length) {
            val foundIndex = indexOf(subText, startIndex, ignoreCase = false)
            if (foundIndex == -1) return -1
            count++
            if (count == occurrence) return foundIndex
            // Searching resumes after the whole match, so occurrences never overlap: the 2nd "aa"
            // in "aaa" gives -1. An occurrence of 0 or less never equals count and also ends in
            // -1.
            startIndex = foundIndex + subText.length
        }
        return -1
    }

    suspend fun wanderStatus(): Result<WanderStatusData>? {
        return try {
            val resultString = BaseAPI.path("v1/feed/wander/status").requestAsString(false)
            HttpManager.parseResult(resultString, false, null) { Json.decodeFromString<WanderStatusData>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure is logged, shown as a toast and reported as a null result.
            log(e)
            e.toast()
            null
        }
    }

    /**
     * Unlike wanderStatus, this call has no catch, so request and parse exceptions reach the
     * caller.
     */
    suspend fun wanderActivate(packageType: Int): Result<WanderActivateData> {
        val resultString = BaseAPI.path("v1/feed/wander/activate")
            .addBody("package_type", packageType)
            .requestAsString(true)
        return HttpManager.parseResult(resultString, false, null) { Json.decodeFromString<WanderActivateData>(it) }
    }

    suspend fun wanderSetCity(city: String): Boolean {
        return BaseAPI.path("v1/feed/wander/set_city").addBody("wander_city", city)
            .requestAsSuccessResultSafe(true)
    }

    suspend fun operatePosGet(no: Int): Result<OperatePosResponse>? {
        return try {
            val resultString = BaseAPI.path("v1/config/operation_pos/get").addQuery("no", no).requestAsString(false)
            HttpManager.parseResult(resultString, false, null) { Json.decodeFromString<OperatePosResponse>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    suspend fun operatePosLike(posId: String): Boolean {
        return BaseAPI.path("v1/config/operation_pos/like").addBody("pos_id", posId)
            .requestAsSuccessResultSafe(true)
    }

    suspend fun operatePosFeedback(posId: String, type: Int, value: Int): Boolean {
        return BaseAPI.path("v1/config/operation_pos/feedback")
            .addBody("pos_id", posId)
            .addBody("type", type)
            .addBody("value", value)
            .requestAsSuccessResultSafe(true)
    }

    suspend fun polishFeedText(text: String): Result<FeedPolishTextReply> {
        val resultString = BaseAPI.path("v1/feed/polish_text")
            .addBody("text", text)
            .requestAsString(true)
        return HttpManager.parseResult(resultString, false, null) { Json.decodeFromString<FeedPolishTextReply>(it) }
    }

    suspend fun newcomerFeedStatus(): Result<NewcomerFeedStatusReply>? {
        return try {
            val resultString = BaseAPI.path("v1/feed/newcomer_status").requestAsString(false)
            HttpManager.parseResult(resultString, false, null) { Json.decodeFromString<NewcomerFeedStatusReply>(it) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
    }

    suspend fun publishNewcomerFeed(themeIndex: Int, tagIds: List<String>): Boolean {
        // The body is built as raw JSON so tag_ids goes out as a real array. An empty list sends
        // [].
        return BaseAPI.path("v1/feed/create_newcomer")
            .setRawContent(buildJsonObject {
                put("theme_index", themeIndex)
                putJsonArray("tag_ids") {
                    tagIds.forEach { add(it) }
                }
            })
            .requestAsSuccessResultSafe(true)
    }

}
