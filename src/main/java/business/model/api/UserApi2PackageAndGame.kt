/*
 * Suspend wrappers for server calls about gift packages, account bans, magic castle gifts and
 * logs, and game codes and robots. Each builds a request from a BaseAPI path plus body fields,
 * then takes one of two routes. Calls wanting data parse the response string through
 * HttpManager.parseResult and decode the payload with the matching serializer, returning null on
 * failure. Calls wanting only success return the Boolean from requestAsSuccessResultSafe. No state
 * is shared between calls, so they can run in any order.
 */
package business.model.api

import business.home.model.PackageDetailBean
import business.message.model.bean.MagicCastleRecord
import business.message.model.bean.MagicCastleSendResult
import business.message.room.voice.model.bean.AddGameRobotResult
import business.message.room.voice.model.bean.GameCode
import java.util.concurrent.CancellationException
import library.extension.jsonUtil
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * 领取新人礼包
 */
suspend fun receiveNewUserPackV2(packType: Int): Result<PackageDetailBean>? = try {
    // The lambda decodes the parsed body. A body of another shape throws, which the generic catch
    // below turns into null.
    HttpManager.parseResult(
        BaseAPI.path("v1/mall/receive_new_user_pack_v2")
            .addBody("pack_type", packType)
            .requestAsString(false),
        false,
        null
    ) { jsonUtil.decodeFromJsonElement(PackageDetailBean.serializer(), it) }
} catch (e: CancellationException) {
    // Coroutine cancellation is rethrown so that it propagates instead of being logged, toasted
    // and reported as null.
    throw e
} catch (e: Exception) {
    // Any other failure, whether request, parsing or decoding, is logged and toasted, and the call
    // returns null, so callers cannot tell which step failed.
    log(e)
    toast(e)
    null
}

/**
 * Only the package code is sent, and no purchase details come back, just the Boolean.
 */
suspend fun buyPackage(code: String): Boolean = BaseAPI.path("v1/payment/buy_package_by_diamond")
    .addBody("package_code", code)
    .requestAsSuccessResultSafe()

/**
 * The same endpoint serves both directions: isBan is sent as ban, so false lifts the ban. Any time
 * unit for ban_time is not fixed here.
 */
suspend fun banUser(type: Int, isBan: Boolean, id: String, time: Long): Boolean = BaseAPI.path("v1/account_auth/ban_account")
    .addBody("ban_type", type)
    .addBody("ban", isBan)
    .addBody("account_id", id)
    .addBody("ban_time", time)
    .requestAsSuccessResultSafe()

suspend fun sendMagicCastleGift(
    id: String,
    roomId: String,
    giftType: Int,
    giftLevel: Int,
    count: Int
): Result<MagicCastleSendResult>? = try {
    // The giftLevel argument is sent under the gift_value_level field.
    HttpManager.parseResult(
        BaseAPI.path("v1/mall/magic_castle_buy_v2")
            .addBody("receiver_id", id)
            .addBody("chat_room_id", roomId)
            .addBody("gift_type", giftType)
            .addBody("gift_value_level", giftLevel)
            .addBody("count", count)
            .requestAsString(false),
        false,
        null
    ) { jsonUtil.decodeFromJsonElement(MagicCastleSendResult.serializer(), it) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}

suspend fun getMagicCastleRecord(pageSize: Int, pageToken: String): Result<MagicCastleRecord>? = try {
    // BaseAPI.getPage attaches pageToken and pageSize to the path for paging.
    HttpManager.parseResult(
        BaseAPI.getPage(BaseAPI.path("v1/mall/list_magic_castle_logs_v2"), pageToken, pageSize)
            .requestAsString(false),
        false,
        null
    ) { jsonUtil.decodeFromJsonElement(MagicCastleRecord.serializer(), it) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}

/**
 * 获取游戏码
 */
suspend fun getGameCode(): Result<GameCode>? = try {
    // No body fields are sent; the response alone supplies the code.
    HttpManager.parseResult(
        BaseAPI.path("v1/game/get_code")
            .requestAsString(false),
        false,
        null
    ) { jsonUtil.decodeFromJsonElement(GameCode.serializer(), it) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}

/**
 * 添加游戏机器人
 */
suspend fun addGameRobot(roomId: String, gameId: Int): Result<AddGameRobotResult>? = try {
    HttpManager.parseResult(
        BaseAPI.path("v1/game/add_robot")
            .addBody("room_id", roomId)
            .addBody("game_id", gameId)
            .requestAsString(false),
        false,
        null
    ) { jsonUtil.decodeFromJsonElement(AddGameRobotResult.serializer(), it) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    null
}

/**
 * 清除游戏机器人
 */
suspend fun clearGameRobot(roomId: String, gameId: Int): Boolean = BaseAPI.path("v1/game/clear_robot")
    .addBody("room_id", roomId)
    .addBody("game_id", gameId)
    .requestAsSuccessResultSafe()
