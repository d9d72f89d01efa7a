package business.model.api

import library.extension.jsonUtil
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import business.find.bean.VoiceRankBean
import business.me.model.bean.AnchorDetail
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

// Voice rank and voice chat list requests: each fetches one page and parses it,
// logging and toasting on failure and returning null.

//    获取魅力榜排行榜
suspend fun getVoiceLikeRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    return try {
        BaseAPI.path("v1/rank/voice/list_ranks")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
                }
            }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine actually stops. Otherwise the
        // Exception branch below would log and toast a cancelled request as a failure and return
        // null as if the call had finished.
        throw e
    } catch (e: Exception) {
        // Any request or parse failure is logged and toasted here, so callers only need to treat
        // null as no result.
        log(e); e.toast(); null
    }

}

/**
 * Same request and error handling as getVoiceLikeRank. Only the endpoint differs, and the result
 * is again VoiceRankBean.
 */
suspend fun getVoiceGiftDayRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    return try {
        BaseAPI.path("v1/rank/voice/list_gift_day_ranks")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
                }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e); e.toast(); null
    }

}

suspend fun getVoiceGiftWeekRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    return try {
        BaseAPI.path("v1/rank/voice/list_gift_week_ranks")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
                }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e); e.toast(); null
    }

}

suspend fun getVoiceGiftRank(pageSize: Int, pageToken: String?): Result<VoiceRankBean>? {
    return try {
        BaseAPI.path("v1/rank/voice/list_gift_ranks")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<VoiceRankBean>(data)
                }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e); e.toast(); null
    }

}

//    获取交友聊天主播列表
suspend fun getVoiceChatList(pageSize: Int, pageToken: String?): Result<ListPage<AnchorDetail>>? {
    return try {
        BaseAPI.path("v1/make_friends/list_anchor_accounts")
            .addQuery("page_size", pageSize)
            .addQuery("page_token", pageToken)
            .requestAsString(false)
            .let {
                HttpManager.parseResult(it, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<ListPage<AnchorDetail>>(data)
                }
            }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e); e.toast(); null
    }

}
