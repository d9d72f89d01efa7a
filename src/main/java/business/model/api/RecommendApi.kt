/*
 * Wraps the server endpoints for the meet recommendation feed, work-story feeds, likes, filters,
 * upgrade checks and event reporting as suspend calls on one stateless object. Each method builds
 * a request with BaseAPI.path plus query or body parameters and sends it. Typed methods pass the
 * response text to HttpManager.parseResult with a lambda that decodes the data element through
 * jsonUtil into the matching serializer. Boolean methods instead delegate to
 * requestAsSuccessResultSafe. Apart from checkUpgrade, the typed methods rethrow cancellation, log
 * and toast any other exception, and return null, so callers read null as an already-reported
 * failure.
 */
package business.model.api

import business.home.model.UpgradeInfo
import business.me.model.LikeMeData
import business.me.model.MeetListItem
import business.meet.model.FilterBean
import business.meet.model.MeetData
import business.meet.model.MeetMatchResult
import business.meet.model.MeetRecommendTickerData
import business.meet.model.WorkStoryData
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.jsonUtil
import library.extension.orFalse
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.Result
import platform.util.baseEventParams
import platform.util.getChannel
import platform.util.log
import platform.util.onEvent
import platform.util.toast

/**
 * Recommend
 *
 */
object RecommendApi {


    /**
     *
     * 获取推荐牵线话题
     *
     * @param fromMatchCard 为 true 时携带 from_match_card 参数
     * @param targetGender 目标性别，为空时不传
     */
    suspend fun recommendTicker(fromMatchCard: Boolean = false, targetGender: Int? = null): Result<MeetRecommendTickerData>? {
        // Parameters are added only when meaningful: from_match_card only when true, and
        // target_gender only when non-null. For example, recommendTicker(true, 2) sends both,
        // while the defaults send neither.
        val builder = BaseAPI.path("v1/meet/recommend_ticker")
            .apply {
                if (fromMatchCard) {
                    addQuery("from_match_card", true)
                }
                targetGender?.also { addQuery("target_gender", it) }
            }
        return try {
            // parseResult receives the raw response string and a decoder lambda. The lambda only
            // turns the data element into MeetRecommendTickerData, leaving result wrapping to
            // parseResult.
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(MeetRecommendTickerData.serializer(), data)
            }
        } catch (e: CancellationException) {
            // This catch must stay before the generic Exception catch, because
            // CancellationException is itself an Exception. In the other order, coroutine
            // cancellation would be swallowed, logged and toasted instead of propagating.
            throw e
        } catch (e: Exception) {
            // Any other failure is logged and shown to the user, then null is returned, so the
            // caller does not need to show its own error.
            e.log()
            e.toast()
            null
        }
    }

    /**
     * 遇见列表v2（推荐）
     *
     * @param location 地域名称
     * */
    suspend fun recommendList(location: String?, pageSize: Int, pageToken: String?): Result<MeetData>? {
        // location and page_token are nullable and passed straight to addQuery, so how a missing
        // value is encoded is up to addQuery. page_size is always sent.
        val builder = BaseAPI.path("v2/meet/list_by_recommend")
            .addQuery("location", location)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(MeetData.serializer(), data)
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
     * 遇见列表v2（推荐过的历史数据）
     *
     * @param location 地域名称
     * */
    suspend fun recommendListHistory(location: String?, pageSize: Int, pageToken: String?): Result<MeetData>? {
        // Uses the same parameters and the same MeetData type as recommendList, so a caller can
        // render live and history pages with one model; only the endpoint differs.
        val builder = BaseAPI.path("v1/meet/list_by_recommend_history")
            .addQuery("location", location)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(MeetData.serializer(), data)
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
     * The work-story counterpart of recommendList, paged by token and size only, with no location
     * filter.
     */
    suspend fun recommendWorkStoryList(pageSize: Int, pageToken: String?): Result<WorkStoryData>? {
        val builder = BaseAPI.path("v1/work_story_recommend/list")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(WorkStoryData.serializer(), data)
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
     * Mirrors recommendWorkStoryList against the histories endpoint and decodes into the same
     * WorkStoryData type.
     */
    suspend fun recommendWorkStoryListHistory(pageSize: Int, pageToken: String?): Result<WorkStoryData>? {
        val builder = BaseAPI.path("v1/work_story_recommend/list_histories")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(WorkStoryData.serializer(), data)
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
     * 上报已查看的用户
     */
    suspend fun reportViewedAccount(memberId: String?): Boolean {
        // Sends the viewed member as account_id in the body. The Boolean comes entirely from
        // requestAsSuccessResultSafe.
        return BaseAPI.path("v1/meet/viewed_account")
            .addBody("account_id", memberId)
            .requestAsSuccessResultSafe()
    }

    /**
     * 喜欢
     *
     * @param memberId
     * @return
     */
    suspend fun like(memberId: String?, source: String? = ""): Result<MeetMatchResult>? {
        // is_like is sent as the string "1", not a boolean or number.
        val builder = BaseAPI.path("v1/relation/like")
            .addBody("account_id", memberId)
            .addBody("is_like", "1")
        // The result is held instead of returned directly so the analytics event below can use it.
        val matchResult = try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(MeetMatchResult.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
        // The event fires only when a result came back, so failed requests emit nothing.
        // match_success comes from data?.isMatch, and orFalse maps a missing value to "false".
        if (matchResult != null) {
            onEvent("meet_like", "遇见点击喜欢", baseEventParams {
                // source defaults to "" and orEmpty also maps an explicit null to "", so the event
                // always has a string value.
                put("source", source.orEmpty()) // 入口来源
                put("match_success", "${matchResult.data?.isMatch.orFalse()}")
            })
        }
        return matchResult
    }

    /**
     * 喜欢遇见帖子
     */
    suspend fun likeWorkStory(workId: String?): Boolean {
        // Shares the work_id body shape with dislikeWorkStory; only the add versus cancel path
        // differs.
        return BaseAPI.path("v1/work_story/like/add")
            .addBody("work_id", workId)
            .requestAsSuccessResultSafe()
    }

    /**
     * 不喜欢遇见帖子
     *
     * @param workId
     * @return
     */
    suspend fun dislikeWorkStory(workId: String?): Boolean {
        // Undoes likeWorkStory by posting the same work_id to the cancel path.
        return BaseAPI.path("v1/work_story/like/cancel")
            .addBody("work_id", workId)
            .requestAsSuccessResultSafe()
    }

    /**
     * 获取指定的帖子
     *
     * @param id
     * @param workId
     * @return
     */
    suspend fun getMeet(id: String?, workId: String?): Result<MeetListItem>? {
        // Both account_id and work_id are sent, so a post is looked up by owner and post id
        // together.
        val builder = BaseAPI.path("v1/work_story/get")
            .addQuery("account_id", id)
            .addQuery("work_id", workId)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(MeetListItem.serializer(), data)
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
     * 谁喜欢我
     */
    suspend fun getLikeMeList(pageSize: Int, pageToken: String?): Result<LikeMeData>? {
        // Paged by token and size like the feed lists, decoding into LikeMeData.
        val builder = BaseAPI.path("v1/relation/interaction/list_like_me")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(LikeMeData.serializer(), data)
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
     * Filter recommend 获取的用户 筛选地域等 信息
     *
     * @return
     */
    suspend fun getFiletRecommend(): Result<FilterBean>? {
        // Uses the same path that saveFilterRecommend writes to; this call reads back the stored
        // filter as FilterBean.
        val builder = BaseAPI.path("v1/meet/filter_recommend")
        return try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(FilterBean.serializer(), data)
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
     * Save filter recommend
     *
     * @param locationName
     * @param locationCode
     * @param startAge
     * @param endAge
     * @param gender
     * @return
     */
    suspend fun saveFilterRecommend(
        locationName: String?,
        locationCode: String?,
        startAge: Int,
        endAge: Int,
        gender: Int
    ): Boolean {
        // Unlike the other writers, this one sends a raw JSON object instead of addBody fields.
        // The parameter names are renamed on the wire: startAge becomes min_age, endAge becomes
        // max_age and gender becomes priority_gender.
        return BaseAPI.path("v1/meet/filter_recommend")
            .setRawContent(
                buildJsonObject {
                    // A null locationName or locationCode is written as a JSON null, because the
                    // nullable put overload does that.
                    put("location_name", locationName)
                    put("location_code", locationCode)
                    put("min_age", startAge)
                    put("max_age", endAge)
                    put("priority_gender", gender)
                }
            )
            .requestAsSuccessResultSafe()
    }

    /**
     * 遇见 付费查看
     *
     * @return
     */
    suspend fun meetPayToView(): Boolean {
        // No parameters are added, so isPost = true is passed explicitly to send the request as a
        // POST.
        return BaseAPI.path("v1/meet/pay_to_view")
            .requestAsSuccessResultSafe(isPost = true)
    }

    /**
     * check upgrade
     */
    suspend fun checkUpgrade(): Result<UpgradeInfo>? {
        // channel_code comes from getChannel() and channel_id is always an empty string. There is
        // no try/catch here, so any parse or network exception reaches the caller instead of
        // becoming null.
        val builder = BaseAPI.path("v1/config/app_channel/last_pack")
            .addQuery("channel_code", getChannel())
            .addQuery("channel_id", "")
        return HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement(UpgradeInfo.serializer(), data)
        }
    }

    /**
     * 上报事件埋点
     *
     * @param accountId 用户id
     * @param eventType 上报事件类型
     * @return
     */
    suspend fun reportEventStats(accountId: String?, eventType: String?): Boolean {
        return BaseAPI.path("v1/meet/event_stats")
            .addBody("account_id", accountId)
            .addBody("event_type", eventType)
            .requestAsSuccessResultSafe()
    }

    /**
     * 上报遇见五分钟点击事件
     *
     * @param matchType 匹配类型
     * @return
     */
    suspend fun reportMatch5MinClick(matchType: String?): Boolean {
        // toastError = false keeps failures of this report silent to the user, unlike the other
        // Boolean calls, which use the default.
        return BaseAPI.path("v1/account/match_5min_click")
            .addBody("match_type", matchType)
            .requestAsSuccessResultSafe(toastError = false)
    }

    /**
     * 上报Work Story 事件埋点
     *
     * @param workStoryId 帖子id
     * @param feedbackType 反馈类型
     * @return
     */
    suspend fun reportWorkStoryEventStats(workStoryId: String?, feedbackType: String?): Boolean {
        // The caller's workStoryId is sent under the key story_id, not work_id as in the like
        // endpoints.
        return BaseAPI.path("v1/work_story_recommend/add_feedback")
            .addBody("story_id", workStoryId)
            .addBody("feedback_type", feedbackType)
            .requestAsSuccessResultSafe()
    }

    /**
     * These string constants are the match_type values passed to reportMatch5MinClick.
     */
    object Match5MinType {
        /**
         * 派对
         */
        const val PARTY = "party"

        /**
         * 遇见卡片
         */
        const val ENCOUNTER_BELL = "encounter_bell"

        /**
         * 神算子被替换
         */
        const val SHEEP_STAR_TOP_REPLACED = "sheep_star_top_replaced"

        /**
         * 神算子接单
         */
        const val SHEEP_STAR_RECEIVE_ANSWER = "sheep_star_receive_answer"

        /**
         * 神算子超时邀请
         */
        const val SHEEP_STAR_TOP_TIMEOVER = "sheep_star_top_timeover"

        /**
         * 匿名酒馆
         */
        const val ANONYMOUS_TAVERN = "anonymous_tavern"

        /**
         * 将神算子通知类型映射为匹配类型，未知类型返回 null
         */
        fun ofSheepStarNotifyType(type: Int): String? {
            // Only three notify types map to a value: 2 gives SHEEP_STAR_RECEIVE_ANSWER, 5 gives
            // SHEEP_STAR_TOP_REPLACED and 6 gives SHEEP_STAR_TOP_TIMEOVER. Any other type, such as
            // 3, gives null. PARTY, ENCOUNTER_BELL and ANONYMOUS_TAVERN are never returned here.
            return when (type) {
                2 -> SHEEP_STAR_RECEIVE_ANSWER
                5 -> SHEEP_STAR_TOP_REPLACED
                6 -> SHEEP_STAR_TOP_TIMEOVER
                else -> null
            }
        }
    }
}
