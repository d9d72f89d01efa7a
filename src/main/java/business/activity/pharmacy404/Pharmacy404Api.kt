/*
 * Wraps the activity's HTTP endpoints as suspend functions. Each function builds a request with
 * BaseAPI.path under the v1/activity_pharmacy404/ prefix and adds arguments as query parameters
 * (addQuery) or as body fields (addBody). It then sends the request with requestAsString and hands
 * the raw text to HttpManager.parseResult, whose lambda decodes the JSON element with jsonUtil and
 * the matching reply serializer. Every function uses the same catch shape, so a caller gets either
 * a parsed Result or null, and null means the error was already logged and toasted. No state is
 * kept between calls, so they can be made in any order.
 */
package business.activity.pharmacy404

import business.model.api.BaseAPI
import library.extension.jsonUtil
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast
import kotlinx.serialization.json.JsonElement

/** 404 药店 HTTP API 封装。 */
object Pharmacy404Api {

    /**
     * Takes no arguments, so the request is just the path; the JSON goes through
     * Pharmacy404StateReply's serializer.
     */
    suspend fun state(): Result<Pharmacy404StateReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/state")
        return try {
            // The false flag matches every call in this object that adds only query parameters or
            // nothing; true is passed where body fields are added, and also by exchangeAckDone.
            val result = request.requestAsString(false)
            // Any exception from the request, from parseResult or from the decoding lambda leaves
            // this expression and is handled by the catch clauses below.
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404StateReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            // This clause must stay ahead of the generic catch, because CancellationException is
            // itself an Exception. Without it, a cancelled coroutine would be logged, toasted and
            // would return null instead of letting the cancellation propagate.
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Same flow as state(): a fixed path with no parameters, decoded as
     * Pharmacy404PrizePoolsReply.
     */
    suspend fun prizePools(): Result<Pharmacy404PrizePoolsReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/prize_pools")
        return try {
            val result = request.requestAsString(false)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404PrizePoolsReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * period has no default and must be supplied. The two paging arguments default to an empty
     * pageToken and a pageSize of 20, and all three are always passed to addQuery. For example,
     * masterRank(p) sends period=p, page_size=20 and the empty page_token.
     */
    suspend fun masterRank(period: String, pageToken: String = "", pageSize: Int = 20): Result<Pharmacy404MasterRankReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/master_rank")
            .addQuery("period", period)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            val result = request.requestAsString(false)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404MasterRankReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * With limit left at its default, giftRecentObtainers(code) adds product_code=code and limit=3
     * as query parameters.
     */
    suspend fun giftRecentObtainers(
        productCode: String,
        limit: Int = 3,
    ): Result<Pharmacy404GiftRecentObtainersReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/gift_recent_obtainers")
            .addQuery("product_code", productCode)
            .addQuery("limit", limit)
        return try {
            val result = request.requestAsString(false)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404GiftRecentObtainersReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Same flow as state(), with no parameters, decoded as Pharmacy404NightVisitorsReply.
     */
    suspend fun nightVisitors(): Result<Pharmacy404NightVisitorsReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/night_visitors")
        return try {
            val result = request.requestAsString(false)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404NightVisitorsReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Sends signature and times as body fields, with times defaulting to 1. Like every
     * body-sending call here, it passes true to requestAsString.
     */
    suspend fun seek(signature: String, times: Int = 1): Result<Pharmacy404SeekReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/seek")
            .addBody("signature", signature)
            .addBody("times", times)
        return try {
            val result = request.requestAsString(true)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404SeekReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Both ingredient arguments are plain strings passed straight into the body as need_a and
     * need_b, next to the signature; nothing here checks them.
     */
    suspend fun compose(signature: String, needA: String, needB: String): Result<Pharmacy404ComposeReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/compose")
            .addBody("signature", signature)
            .addBody("need_a", needA)
            .addBody("need_b", needB)
        return try {
            val result = request.requestAsString(true)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404ComposeReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * potionId is an Int, so open(sig, 7) puts signature=sig and potion_id=7 in the body.
     */
    suspend fun open(signature: String, potionId: Int): Result<Pharmacy404OpenReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/open")
            .addBody("signature", signature)
            .addBody("potion_id", potionId)
        return try {
            val result = request.requestAsString(true)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404OpenReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Pages the same way as masterRank, but without a period: page_token and page_size are query
     * parameters, and page_size defaults to 20.
     */
    suspend fun openLogs(pageToken: String = "", pageSize: Int = 20): Result<Pharmacy404OpenLogsReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/open_logs")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            val result = request.requestAsString(false)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404OpenLogsReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Identical in shape to openLogs; only the path and the reply type Pharmacy404SeekLogsReply
     * differ.
     */
    suspend fun seekLogs(pageToken: String = "", pageSize: Int = 20): Result<Pharmacy404SeekLogsReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/seek_logs")
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            val result = request.requestAsString(false)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404SeekLogsReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Has no parameters and uses a plain read with false, decoded as
     * Pharmacy404RecentStosteXReply.
     */
    suspend fun listRecentStosteX(): Result<Pharmacy404RecentStosteXReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/list_recent_stoste_x")
        return try {
            val result = request.requestAsString(false)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404RecentStosteXReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * The slot is sent as the integer body field slot_index, together with the signature.
     */
    suspend fun visitorFulfill(signature: String, slotIndex: Int): Result<Pharmacy404VisitorFulfillReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/visitor_fulfill")
            .addBody("signature", signature)
            .addBody("slot_index", slotIndex)
        return try {
            val result = request.requestAsString(true)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404VisitorFulfillReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * taskType is sent as the integer body field task_type, together with the signature.
     */
    suspend fun claimDailyTask(signature: String, taskType: Int): Result<Pharmacy404ClaimDailyTaskReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/claim_daily_task")
            .addBody("signature", signature)
            .addBody("task_type", taskType)
        return try {
            val result = request.requestAsString(true)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404ClaimDailyTaskReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    // ================================================================
    // 交易所
    // ================================================================

    suspend fun exchangeHall(
        onlyCanTrade: Boolean = false,
        pageToken: String = "",
        pageSize: Int = 20,
    ): Result<Pharmacy404ExchangeListReply>? {
        // The Boolean onlyCanTrade is passed to addQuery as only_can_trade, defaulting to false,
        // alongside the usual paging pair. Both this call and exchangeMine decode into
        // Pharmacy404ExchangeListReply, so one list model serves both screens.
        val request = BaseAPI.path("v1/activity_pharmacy404/exchange/hall")
            .addQuery("only_can_trade", onlyCanTrade)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            val result = request.requestAsString(false)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404ExchangeListReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    suspend fun exchangeMine(
        status: String,
        pageToken: String = "",
        pageSize: Int = 20,
    ): Result<Pharmacy404ExchangeListReply>? {
        // Unlike exchangeHall, it filters by a status string that has no default, so the caller
        // must always supply one.
        val request = BaseAPI.path("v1/activity_pharmacy404/exchange/mine")
            .addQuery("status", status)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
        return try {
            val result = request.requestAsString(false)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404ExchangeListReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Takes no arguments and adds no body fields, yet it sends with true like the calls that carry
     * a body.
     */
    suspend fun exchangeAckDone(): Result<Pharmacy404ExchangeAckDoneReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/exchange/ack_done")
        return try {
            val result = request.requestAsString(true)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404ExchangeAckDoneReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Describes one trade as two kind/id/count triples, what is offered and what is wanted, plus
     * an optional message that defaults to empty. All eight values, including the signature, are
     * sent as body fields with their snake_case names.
     */
    suspend fun exchangePublish(
        signature: String,
        offerKind: String,
        offerId: String,
        offerCount: Int,
        wantKind: String,
        wantId: String,
        wantCount: Int,
        message: String = "",
    ): Result<Pharmacy404ExchangePublishReply>? {
        // As an example, offering 2 of item A for 1 of item B sends offer_count=2 and want_count=1
        // along with the respective kind and id strings.
        val request = BaseAPI.path("v1/activity_pharmacy404/exchange/publish")
            .addBody("signature", signature)
            .addBody("offer_kind", offerKind)
            .addBody("offer_id", offerId)
            .addBody("offer_count", offerCount)
            .addBody("want_kind", wantKind)
            .addBody("want_id", wantId)
            .addBody("want_count", wantCount)
            .addBody("message", message)
        return try {
            val result = request.requestAsString(true)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404ExchangePublishReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Identifies the order only by orderId, sent in the body as order_id next to the signature.
     */
    suspend fun exchangeAccept(signature: String, orderId: String): Result<Pharmacy404ExchangeAcceptReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/exchange/accept")
            .addBody("signature", signature)
            .addBody("order_id", orderId)
        return try {
            val result = request.requestAsString(true)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404ExchangeAcceptReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }

    /**
     * Same request shape as exchangeAccept on a different path; the reply decodes as
     * Pharmacy404ExchangeCancelReply.
     */
    suspend fun exchangeCancel(signature: String, orderId: String): Result<Pharmacy404ExchangeCancelReply>? {
        val request = BaseAPI.path("v1/activity_pharmacy404/exchange/cancel")
            .addBody("signature", signature)
            .addBody("order_id", orderId)
        return try {
            val result = request.requestAsString(true)
            HttpManager.parseResult(result, false, null) { json: JsonElement ->
                jsonUtil.decodeFromJsonElement(Pharmacy404ExchangeCancelReply.serializer(), json)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) { log(e); toast(e); null }
    }
}
