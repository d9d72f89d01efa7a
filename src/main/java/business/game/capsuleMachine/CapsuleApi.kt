/*
 * Wraps the capsule machine's server endpoints as suspend calls that each return a decoded Result
 * or null. Each method takes the same path: BaseAPI.path picks the endpoint, query parameters or a
 * JSON body are attached, and requestAsString fetches the raw text. HttpManager.parseResult then
 * hands a JsonElement to a lambda that decodes it with the default Json instance into the reply
 * type. This object keeps no state between calls. Coroutine cancellation is rethrown, while any
 * other exception is logged, in most methods also toasted, and turned into null.
 */
package business.game.capsuleMachine

import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * A stateless singleton whose methods must be called from a coroutine, because each one suspends
 * on its network request.
 */
object CapsuleApi {
    /**
     * The request carries only the path. A null return means an exception was caught here, not
     * necessarily that the server refused.
     */
    suspend fun state(): Result<CapsuleStateReply>? {
        return try {
            BaseAPI.path("v1/capsule/state")
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        // The default Json instance rejects keys that CapsuleStateReply does not
                        // declare. A reply with an extra field therefore throws here and ends in
                        // the catch below as null plus a toast.
                        Json.decodeFromJsonElement(CapsuleStateReply.serializer(), it)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    suspend fun draw(
        drawType: Int
    ): Result<CapsuleDrawReply>? {
        return try {
            // Builds a request with a raw JSON body. Every call in this object that sets a body
            // then passes true to requestAsString, while the query-only calls pass false.
            BaseAPI.path("v1/capsule/draw")
                .setRawContent(
                    buildJsonObject {
                        // drawType is sent unchecked as draw_type, so any Int reaches the server
                        // as given.
                        put("draw_type", drawType)
                    }
                )
                .requestAsString(true)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleDrawReply.serializer(), it)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Unlike every other method here, a failed draw is only logged, with no toast, so the
            // caller is left to tell the user.
            e.log()
            null
        }
    }

    /**
     * Pages through draw logs. pageSize and pageToken are both always added as query parameters,
     * even when pageToken keeps its default.
     */
    suspend fun listDrawLogs(
        pageSize: Int,
        pageToken: String = ""
    ): Result<ListPage<CapsuleDrawLog>>? {
        return try {
            BaseAPI.path("v1/capsule/list_draw_logs")
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        // ListPage is generic, so its serializer is built from the element
                        // serializer, and decoding yields a ListPage of CapsuleDrawLog.
                        Json.decodeFromJsonElement(ListPage.serializer(CapsuleDrawLog.serializer()), it)
                    }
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
     * Both parameters have defaults, so scoreRank() with no arguments sends top_n=20 along with
     * the default period_type.
     */
    suspend fun scoreRank(
        periodType: String = "",
        topN: Int = 20
    ): Result<CapsuleScoreRankReply>? {
        return try {
            BaseAPI.path("v1/capsule/score_rank")
                .addQuery("period_type", periodType)
                .addQuery("top_n", topN)
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleScoreRankReply.serializer(), it)
                    }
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
     * Uses the same query shape as scoreRank plus a required product_code, added first. topN
     * defaults to 20 here too.
     */
    suspend fun giftRank(
        productCode: String,
        periodType: String = "",
        topN: Int = 20
    ): Result<CapsuleGiftRankReply>? {
        return try {
            BaseAPI.path("v1/capsule/gift_rank")
                .addQuery("product_code", productCode)
                .addQuery("period_type", periodType)
                .addQuery("top_n", topN)
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleGiftRankReply.serializer(), it)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    suspend fun scoreProducts(): Result<List<CapsuleScoreProduct>>? {
        return try {
            BaseAPI.path("v1/capsule/score_products")
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        // ListSerializer wraps the element serializer because the decoded element
                        // is a JSON array, which becomes a List of CapsuleScoreProduct.
                        Json.decodeFromJsonElement(ListSerializer(CapsuleScoreProduct.serializer()), it)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    suspend fun productPool(): Result<List<CapsuleProduct>>? {
        return try {
            BaseAPI.path("v1/capsule/product_pool")
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, true, null) {
                        // This call and pastProductPool are the only ones that pass true as the
                        // second argument to parseResult; all the others pass false.
                        Json.decodeFromJsonElement(ListSerializer(CapsuleProduct.serializer()), it)
                    }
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
     * Identical to productPool except for the path, and it decodes into the same CapsuleProduct
     * list type.
     */
    suspend fun pastProductPool(): Result<List<CapsuleProduct>>? {
        return try {
            BaseAPI.path("v1/capsule/past_product_pool")
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, true, null) {
                        Json.decodeFromJsonElement(ListSerializer(CapsuleProduct.serializer()), it)
                    }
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
     * count defaults to 1, so exchange(code) asks for a single item. Both values travel in the
     * JSON body, not the query.
     */
    suspend fun exchange(
        productCode: String,
        count: Int = 1
    ): Result<CapsuleExchangeReply>? {
        return try {
            BaseAPI.path("v1/capsule/exchange")
                .setRawContent(
                    buildJsonObject {
                        put("product_code", productCode)
                        // count is put in unchecked, so a zero or negative value is still sent as
                        // given.
                        put("count", count)
                    }
                )
                .requestAsString(true)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleExchangeReply.serializer(), it)
                    }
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
     * Takes no parameters and sends a bare request. Its failures are toasted like the other read
     * calls.
     */
    suspend fun checkFreeDraw(): Result<CapsuleCheckFreeDrawReply>? {
        return try {
            BaseAPI.path("v1/capsule/check_free_draw")
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleCheckFreeDrawReply.serializer(), it)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    suspend fun checkGiftPack(): Result<CapsuleCheckGiftPackReply>? {
        return try {
            BaseAPI.path("v1/capsule/check_gift_pack")
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleCheckGiftPackReply.serializer(), it)
                    }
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
     * Decodes into a single CapsuleRecentSrSsrReply object rather than a list.
     */
    suspend fun listRecentSrSsr(): Result<CapsuleRecentSrSsrReply>? {
        return try {
            BaseAPI.path("v1/capsule/list_recent_sr_ssr")
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleRecentSrSsrReply.serializer(), it)
                    }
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
     * The path list_gift_packs differs from the method name, and the result decodes into a List of
     * CapsuleGiftPack.
     */
    suspend fun giftPacks(): Result<List<CapsuleGiftPack>>? {
        return try {
            BaseAPI.path("v1/capsule/list_gift_packs")
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(ListSerializer(CapsuleGiftPack.serializer()), it)
                    }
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
     * Named purchaseGiftPack, but it posts to buy_gift_pack with only product_code in the body.
     */
    suspend fun purchaseGiftPack(productCode: String): Result<CapsuleBuyGiftPackReply>? {
        return try {
            BaseAPI.path("v1/capsule/buy_gift_pack")
                .setRawContent(
                    buildJsonObject {
                        put("product_code", productCode)
                    }
                )
                .requestAsString(true)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleBuyGiftPackReply.serializer(), it)
                    }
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
     * Unlike purchaseGiftPack, product_code goes in the query string here and the request has no
     * body.
     */
    suspend fun shareInfo(productCode: String): Result<CapsuleShareInfoReply>? {
        return try {
            BaseAPI.path("v1/capsule/share_info")
                .addQuery("product_code", productCode)
                .requestAsString(false)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleShareInfoReply.serializer(), it)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
    }

    suspend fun exchangeTicket(count: Int): Result<CapsuleExchangeTicketReply>? {
        return try {
            BaseAPI.path("v1/capsule/exchange_ticket")
                .setRawContent(
                    buildJsonObject {
                        // The count is sent under the key to_exchange_count, unlike exchange,
                        // which uses count. Renaming the Kotlin parameter therefore does not
                        // change the wire format.
                        put("to_exchange_count", count)
                    }
                )
                .requestAsString(true)
                .let { body ->
                    HttpManager.parseResult(body, false, null) {
                        Json.decodeFromJsonElement(CapsuleExchangeTicketReply.serializer(), it)
                    }
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // As in the other methods, any exception yields null, so a caller cannot tell a
            // network failure from a decoding failure.
            e.log()
            e.toast()
            null
        }
    }
}
