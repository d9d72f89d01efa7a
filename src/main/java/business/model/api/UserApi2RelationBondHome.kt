/*
 * Wraps chat-room and relation-bond HTTP endpoints as suspend functions. Most of them build a
 * request with BaseAPI.path, add query or body fields, fetch the response as a string, and let
 * HttpManager.parseResult decode the payload into the reply type with kotlinx Json. If anything
 * throws, other than cancellation, the error is logged and toasted and the function returns null.
 * A null result therefore means the call failed, while a returned Result carries whatever
 * parseResult made of the server reply. sendUserStatus differs: it posts a raw JSON object and
 * leaves result and error handling to requestAsSuccessResultSafe.
 */
package business.model.api

import business.community.relation.model.BondHomeReply
import business.community.relation.model.BondTokenWallReply
import business.community.relation.model.BondWearTokenReply
import business.message.room.voice.model.bean.ChatRoomTitleResponse
import business.message.room.voice.model.bean.ChatRoomTypeV2Response
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * count goes into the query unchanged and defaults to 1, so a plain call asks for a single random
 * title.
 */
suspend fun getRandomChatRoomTitles(count: Int = 1): Result<ChatRoomTitleResponse>? {
    try {
        val builder = BaseAPI.path("v1/config/chat_room_title/random")
            .addQuery("count", count)
        val response = builder.requestAsString(false)
        return HttpManager.parseResult(response, false, null) {
            Json.decodeFromJsonElement<ChatRoomTitleResponse>(it)
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that cancelling the calling coroutine still stops it.
        // Otherwise it would be reported like a network error and turned into null.
        if (e is CancellationException) throw e
        log(e)
        toast(e)
    }
    // This is reached only when the try block threw and the error was logged and toasted.
    return null
}

suspend fun getChatRoomListTypeV2(): Result<ChatRoomTypeV2Response>? {
    try {
        val builder = BaseAPI.path("v1/chat_room/list_type_v2")
        val response = builder.requestAsString(false)
        return HttpManager.parseResult(response, false, null) {
            Json.decodeFromJsonElement<ChatRoomTypeV2Response>(it)
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
        toast(e)
    }
    return null
}

suspend fun sendUserStatus(
    senderId: String,
    targetId: String,
    status: Int,
): Boolean? {
    // There is no try/catch here, so the Boolean? from requestAsSuccessResultSafe is returned
    // unchanged.
    return BaseAPI.path("v1/chat/user_status")
        .setRawContent(buildJsonObject {
            put("sender_id", senderId)
            put("target_id", targetId)
            put("status", status)
        }).requestAsSuccessResultSafe()
}

/**
 * 查看某账号的亲密关系页。
 * [accountId] 为空时不带 account_id 参数。
 */
suspend fun getRelationBondHome(accountId: String? = null): Result<BondHomeReply>? {
    try {
        val builder = BaseAPI.path("v1/relation_bond/home")
            .apply { if (!accountId.isNullOrEmpty()) addQuery("account_id", accountId) }
        val response = builder.requestAsString(false)
        return HttpManager.parseResult(response, false, null) {
            Json.decodeFromJsonElement<BondHomeReply>(it)
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
        toast(e)
    }
    return null
}

/**
 * 查询两人的详细 token 墙；优先用 [bondId] 直接查某条关系，否则用 [accountId] 取我与对方的关系。
 */
suspend fun getRelationBondTokenWall(
    accountId: String? = null,
    bondId: String? = null,
): Result<BondTokenWallReply>? {
    try {
        val builder = BaseAPI.path("v1/relation_bond/token_wall")
            .apply {
                // At most one key is sent. With bondId="b1" and accountId="a1", only bond_id=b1
                // goes out. If both are null or empty, the request has no parameters.
                if (!bondId.isNullOrEmpty()) addQuery("bond_id", bondId)
                else if (!accountId.isNullOrEmpty()) addQuery("account_id", accountId)
            }
        val response = builder.requestAsString(false)
        return HttpManager.parseResult(response, false, null) {
            Json.decodeFromJsonElement<BondTokenWallReply>(it)
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
        toast(e)
    }
    return null
}

/** 切换关系 token 于亲密关系区的佩戴状态。 */
suspend fun wearRelationBondToken(
    bondId: String,
    productId: String,
): Result<BondWearTokenReply>? {
    try {
        val builder = BaseAPI.path("v1/relation_bond/wear_token")
            .addBody("bond_id", bondId)
            .addBody("product_id", productId)
        // This is the only call here that passes true to requestAsString.
        val response = builder.requestAsString(true)
        return HttpManager.parseResult(response, false, null) {
            Json.decodeFromJsonElement<BondWearTokenReply>(it)
        }
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        log(e)
        toast(e)
    }
    return null
}
