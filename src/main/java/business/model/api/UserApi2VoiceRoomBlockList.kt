/*
 * Lookups put their parameters in the query string and the other calls put theirs in the body, and
 * each result comes back nullable from a library helper. The two room lists also pass a token
 * through BaseAPI.getPage, but they parse differently: blocked accounts come back as one
 * BaseListBean object, visitors as a ListPage of Account.
 */
package business.model.api

import business.home.model.PackageDetailBean
import business.home.model.ReceiveNewUserPackAvatarResult
import business.message.room.voice.BlockItem
import business.model.bean.Account
import business.model.bean.BaseListBean
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import library.request.Result

// Voice room block and visitor lists, room message counters, and new-user package
// lookups and avatar claims. Each call builds a request, sends it, and parses the reply.

suspend
fun getVoiceRoomBlockList(id: String, token: String): Result<BaseListBean<BlockItem>>? =
    BaseAPI.getPage(
        BaseAPI.path("v1/chat_room/list_block_account").addQuery("room_id", id),
        token,
    ).requestAsObjectResultSafe<BaseListBean<BlockItem>>()

suspend
fun voiceRoomUnblock(roomId: String, userId: String) = BaseAPI.path("v1/chat_room/un_block_account")
    .addBody("room_id", roomId)
    .addBody("target_id", userId)
    .requestAsSuccessResultSafe()

suspend
fun sendRoomNoticeCommon(id: String, content: String, action: Int) = BaseAPI.path("v1/chat_room/send_room_notice_common_ntf")
    .addBody("id", id)
    .addBody("content", content)
    .addBody("action", action)
    .requestAsSuccessResultSafe()

suspend fun getVoiceRoomTouristList(id: String, token: String): Result<ListPage<Account>>? =
    BaseAPI.getPage(
        BaseAPI.path("v1/chat_room/list_history_visitors").addQuery("room_id", id),
        token,
    ).requestAsListPageResultSafe<Account>()

/**
 * num is sent exactly as given, so the caller decides how many messages one call reports.
 */
suspend fun uploadRoomMessageNum(id: String, num: Int) = BaseAPI.path("v1/chat_room/incr_heat_by_msg_num")
    .addBody("room_id", id)
    .addBody("num", num)
    .requestAsSuccessResultSafe()

suspend
fun getPackageDetail(code: String): Result<PackageDetailBean>? =
    BaseAPI.path("v1/mall/get_package_detail").addQuery("code", code)
        .requestAsObjectResultSafe<PackageDetailBean>()

suspend
/**
 * packType is sent as an Int query value, unlike getPackageDetail, which looks a package up by its
 * string code.
 */
fun getNewUserPackDetailV2(packType: Int): Result<PackageDetailBean>? =
    BaseAPI.path("v1/mall/get_new_user_pack_detail_v2").addQuery("pack_type", packType)
        .requestAsObjectResultSafe<PackageDetailBean>()

suspend
/**
 * Unlike the other calls, this one drops the Result wrapper and returns only its data, so null
 * comes back both when the helper returns null and when the reply carries no data.
 */
fun receiveNewUserPackAvatar(
    avatarCode: String,
    autoWear: Boolean,
): ReceiveNewUserPackAvatarResult? =
    BaseAPI.path("v1/mall/receive_new_user_pack_avatar")
        .addBody("avatar_code", avatarCode)
        .addBody("auto_wear", autoWear)
        .requestAsObjectResultSafe<ReceiveNewUserPackAvatarResult>()?.data
