/*
 * Wraps the agency, withdrawal, voice-room ranking and room-pinning HTTP endpoints as suspend
 * functions that callers run from coroutines. Most calls chain BaseAPI.path with addQuery or
 * addBody and finish with a requestAs…Safe extension, which returns a nullable Result or a
 * Boolean. The four ranking and search calls take a different path: they fetch the raw response
 * with requestAsString and decode it through HttpManager.parseResult with a Json lambda. Each of
 * those four catches its own exceptions. The functions share no state and can be called in any
 * order.
 */
package business.model.api

import business.me.model.GiftSenderRank
import business.me.model.bean.AgencyInfoBean
import business.me.model.bean.PartyCenterInfo
import business.me.model.bean.SearchStreamerBean
import business.me.model.bean.VoiceRoomManageBean
import business.me.model.bean.VoiceRoomPointsDetail
import business.me.model.bean.WithdrawDetailBean
import business.model.bean.BaseListBean
import business.model.bean.Photo
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsString
import library.extension.requestAsSuccessResultSafe
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Fetches one page of withdrawal orders filtered by status and a start/end time window, with
 * paging controlled by pageSize and pageToken.
 */
suspend fun getWithdrawList(status: Int, startTime: Long, endTime: Long, pageSize: Int, pageToken: String?): Result<ListPage<WithdrawDetailBean>>? {
    return BaseAPI.path("v1/payment/list_with_draw_orders")
        .addQuery("status", status)
        .addQuery("start_time", startTime)
        .addQuery("end_time", endTime)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsListPageResultSafe<WithdrawDetailBean>()
}

/**
 * Fetches one page of credit log entries for a time window, using the same paging parameters as
 * getWithdrawList.
 */
suspend fun getVoiceRoomPoints(startTime: Long, endTime: Long, pageSize: Int, pageToken: String?): Result<ListPage<VoiceRoomPointsDetail>>? {
    return BaseAPI.path("v1/payment/list_credit_logs")
        .addQuery("start_time", startTime)
        .addQuery("end_time", endTime)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsListPageResultSafe<VoiceRoomPointsDetail>()
}

/**
 * Sends type as "time_type" and id as "account_id" to request per-anchor statistics.
 */
suspend fun getPartyCenterInfo(type: Int, id: String?): Result<PartyCenterInfo>? {
    return BaseAPI.path("v1/anchor/get_anchor_stat")
        .addQuery("time_type", type)
        .addQuery("account_id", id)
        .requestAsObjectResultSafe<PartyCenterInfo>()
}

/**
 * Reuses PartyCenterInfo as the result type, but the guild endpoint takes "stat_type" and
 * "guild_id" instead of the anchor parameters.
 */
suspend fun getAgencyData(id: String?, type: Int): Result<PartyCenterInfo>? {
    return BaseAPI.path("v1/guild/get_guild_stat")
        .addQuery("stat_type", type)
        .addQuery("guild_id", id)
        .requestAsObjectResultSafe<PartyCenterInfo>()
}

suspend fun getAgencyInfo(): Result<AgencyInfoBean>? {
    // Failures are only logged, no toast is shown.
    return BaseAPI.path("v1/guild/get_guild_by_account_id")
        .requestAsObjectResultSafe<AgencyInfoBean>(toastError = false)
}

suspend fun getVoiceRoomList(type:Int,pageSize: Int,pageToken: String?):
        Result<BaseListBean<GiftSenderRank>>? {
    // The lambda passed to parseResult decodes the JSON element into BaseListBean<GiftSenderRank>,
    // so the list item type is fixed here rather than inferred by a generic helper.
    try {
        return HttpManager.parseResult(
            BaseAPI.path("v1/rank/anchor/list_diamond_sender_ranks")
                .addQuery("type",type)
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false),
            false,
            null
        ) { Json.decodeFromJsonElement<BaseListBean<GiftSenderRank>>(it) }
    } catch (e: CancellationException) {
        // Rethrowing lets coroutine cancellation propagate. This catch must stay above the
        // Exception catch, because CancellationException is itself an Exception and would
        // otherwise be turned into a null return.
        throw e
    } catch (e: Exception) {
        // Any other failure is logged and toasted, and null tells the caller that no result is
        // available.
        log(e)
        toast(e)
        return null
    }
}
suspend fun getVoiceRoomStreamerList(type:Int,pageSize: Int, pageToken: String?):
        Result<VoiceRoomManageBean>? {
    try {
        // Sends the ranking type as "rank_type", while getVoiceRoomList sends it as "type".
        return HttpManager.parseResult(
            BaseAPI.path("v1/guild/list_diamond_receiver_ranks")
                .addQuery("rank_type",type)
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false),
            false,
            null
        ) { Json.decodeFromJsonElement<VoiceRoomManageBean>(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Unlike the sibling ranking calls, failures here are only logged, and no toast is shown.
        log(e)
        return null
    }
}
suspend fun getVoiceRoomNewStreamerList(id:String,type:Int,pageSize: Int, pageToken: String?):
        Result<VoiceRoomManageBean>? {
    try {
        // This call follows the same flow as getVoiceRoomStreamerList, but it is scoped to one
        // guild through "guild_id" and uses the seven-day join ranking endpoint.
        return HttpManager.parseResult(
            BaseAPI.path("v1/guild/list_7days_join_guild_anchor_ranks")
                .addQuery("guild_id",id)
                .addQuery("rank_type",type)
                .addQuery("page_size", pageSize)
                .addQuery("page_token", pageToken)
                .requestAsString(false),
            false,
            null
        ) { Json.decodeFromJsonElement<VoiceRoomManageBean>(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        return null
    }
}
suspend fun searchStreamer(number: String):
        Result<SearchStreamerBean>? {
    try {
        // Sends the search string unchanged as the "no" query parameter.
        return HttpManager.parseResult(
            BaseAPI.path("v1/guild/search_anchor")
                .addQuery("no", number)
                .requestAsString(false),
            false,
            null
        ) { Json.decodeFromJsonElement<SearchStreamerBean>(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        return null
    }
}

suspend fun createAgency(
    name: String,// 工会名称
    type: Int,// 运营类型
    phone: String,// 手机号
    wechat: String,// 微信号
    operated_cate: List<Int>,// 运营品类
    experience: String,// 运营经验
    income_photos: List<Photo>?,// 流水图
    settle_type: Int,// 结算类型
    recommend_user: String,// 推荐人
    company_name: String,// 公司名
    off_site_platform: String,// 站外平台名称
    off_site_income: Long,// 站外流水
    anchor_num: Int,// 主播数量
    off_site_room_num: Int,// 站外房间数量
    manager_model: Int,// 运营模式
    location: String, // 地址
): Boolean {
    // Builds the JSON request body from every argument and returns the Boolean that
    // requestAsSuccessResultSafe produces.
    val result = BaseAPI.path("v1/guild/create")
        .setRawContent(buildJsonObject {
            put("name", name)
            put("type", type)
            put("phone", phone)
            put("wechat", wechat)
            putJsonArray("operated_cate") {
                operated_cate.forEach {
                    // Each category value is shifted up by one before sending, so [0, 2] is sent
                    // as [1, 3].
                    add(it + 1)
                }
            }
            put("experience", experience)
            putJsonArray("income_photos"){
                // A null income_photos still produces an empty "income_photos" array, and only
                // each photo's url is sent.
                income_photos?.forEach { queryPhoto->
                    add(queryPhoto.url)
                }
            }
            put("settle_type", settle_type)
            put("recommend_user", recommend_user)
            put("company_name", company_name)
            put("off_site_platform", off_site_platform)
            put("off_site_income", off_site_income)
            put("anchor_num", anchor_num)
            put("off_site_room_num", off_site_room_num)
            put("manager_model", manager_model)
            put("location", location)
        })
    return result.requestAsSuccessResultSafe()
}


/**
 * 取消置顶
 */
suspend fun voiceRoomUnsetTop(id:String):Boolean{
    // Sends the room id in the request body and returns whether the request succeeded.
    return BaseAPI.path("v1/chat_room/cancel_top_chat_room")
        .addBody("id",id)
        .requestAsSuccessResultSafe()
}
/**
 * 置顶
 */
suspend fun voiceRoomSetTop(id:String):Boolean{
    return BaseAPI.path("v1/chat_room/top_chat_room")
        .addBody("id",id)
        .requestAsSuccessResultSafe()
}

/** 使用置顶卡 */
suspend fun usePartyRoomTopCard(
    roomId: String,
    productId: String,
    count: Int = 1,
    bagId: String = ""
): Boolean{
    // count defaults to 1 and bagId defaults to empty, so a plain call uses a single card without
    // naming a bag.
    return BaseAPI.path("v1/chat_room/use_top_card")
        .addBody("room_id",roomId)
        .addBody("product_id",productId)
        .addBody("count",count)
        .apply {
            // "bag_id" is added only for a non-empty bagId, so the default value leaves the field
            // out of the body entirely.
            if (bagId.isNotEmpty()) {
                addBody("bag_id",bagId)
            }
        }
        .requestAsSuccessResultSafe()
}
