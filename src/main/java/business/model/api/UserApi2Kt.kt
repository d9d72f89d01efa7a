package business.model.api

import business.me.model.bean.AgencyInfoBean
import business.me.model.bean.PartyCenterInfo
import business.me.model.bean.VoiceRoomPointsDetail
import business.me.model.bean.WithdrawDetailBean
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResultSafe
import library.request.ListPage
import library.request.Result

/**
 * Times and paging values are passed through unchanged, with no unit conversion here.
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
 * Same query as getWithdrawList without status, so credit logs are not filtered by status.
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
 * type is sent as time_type and id as account_id.
 */
suspend fun getPartyCenterInfo(type: Int, id: String?): Result<PartyCenterInfo>? {
    return BaseAPI.path("v1/anchor/get_anchor_stat")
        .addQuery("time_type", type)
        .addQuery("account_id", id)
        .requestAsObjectResultSafe<PartyCenterInfo>()
}

/**
 * Argument order is id then type, the reverse of getPartyCenterInfo. Here type is sent as
 * stat_type, and the response decodes into the same PartyCenterInfo bean.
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
