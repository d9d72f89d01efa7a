package business.model.api

import business.me.model.bean.InviteCodeBean
import business.me.model.bean.InviteCodeUseRecord
import business.me.model.bean.InviteResultBean
import business.model.bean.Task
import library.extension.requestAsListPageResultSafe
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.ListPage
import library.request.Result

/**
 * Result is nullable, so callers must handle null as well as a failed Result. ratio goes out as
 * sharing_ratio and position as inviter_position.
 */
suspend fun inviteStreamer(
    guildId: String,
    anchorId: String,
    inviterId: String,
    position: String,
    ratio: Int,
): Result<InviteResultBean>? {
    return BaseAPI.path("v1/guild/invite_anchor")
        .addBody("guild_id", guildId)
        .addBody("anchor_id", anchorId)
        .addBody("inviter_id", inviterId)
        .addBody("inviter_position", position)
        .addBody("sharing_ratio", ratio)
        .requestAsObjectResultSafe<InviteResultBean>()
}

/**
 * Only success or failure comes back; any response body is not read.
 */
suspend fun acceptStreamerInvite(id: String): Boolean {
    return BaseAPI.path("v1/guild/accept_invite")
        .addBody("invite_id", id)
        .requestAsSuccessResultSafe()
}

/**
 * pageToken is sent unchanged; the caller carries the token between page requests.
 */
suspend fun getPartyTasks(pageSize: Int, pageToken: String): Result<ListPage<Task>>? {
    return BaseAPI.path("v1/chat_room/party_task")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsListPageResultSafe<Task>()
}

suspend fun getAgencyInviteCode(pageSize: Int, pageToken: String): Result<ListPage<InviteCodeBean>>? {
    return BaseAPI.path("v1/chat_room/invite_code")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsListPageResultSafe<InviteCodeBean>()
}

suspend fun getAgencyInviteCodeRecord(
    id: String,
    pageSize: Int,
    pageToken: String,
): Result<ListPage<InviteCodeUseRecord>>? {
    // id narrows the records to one invite code, alongside the usual paging fields.
    return BaseAPI.path("v1/chat_room/invite_code_record")
        .addQuery("id", id)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsListPageResultSafe<InviteCodeUseRecord>()
}


/**
 * id is sent as account_id.
 */
suspend fun uploadNotReply(id: String): Boolean {
    return BaseAPI.path("v1/anchor/stat_three_minutes_no_reply")
        .addBody("account_id", id)
        .requestAsSuccessResultSafe()
}

/**
 * 上传麦位状态
 */
suspend fun uploadMicStatus(type: Int): Boolean {
    return BaseAPI.path("v1/anchor/stat_duration")
        .addBody("stat_type", type)
        .requestAsSuccessResultSafe()
}


suspend fun uploadRoomMessage(): Boolean {
    // Sends no body or query fields, unlike the other stat uploads; the only input is the flag
    // passed to the request helper.
    return BaseAPI.path("v1/anchor/stat_chat_room_msg_num")
        .requestAsSuccessResultSafe(true)
}
