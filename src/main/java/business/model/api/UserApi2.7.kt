package business.model.api

import business.me.model.CodexBean
import business.me.model.CodexHomeDetail
import business.me.model.CodexListBean
import business.me.model.VoiceChatBean
import business.message.model.bean.TeamListPage
import library.extension.requestAsObjectResult
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResultSafe
import library.request.Result

/**
 * The return type is nullable, so callers handle null as well as a failed Result.
 */
suspend fun getCallHistory(pageSize: Int, pageToken: String?): Result<VoiceChatBean>? {
    return BaseAPI
        .path("v1/voice_call/list_sender_chat_logs")
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsObjectResultSafe<VoiceChatBean>()
}

suspend fun addCallTime(roomId: String?): Boolean {
    return BaseAPI
        .path("v1/voice_call/extend_time")
        .addBody("room_id", roomId)
        .requestAsSuccessResultSafe()
}

/**
 * The message id is unsigned and is sent as its decimal string.
 */
suspend fun markMessagesRead(senderId: String?, targetId: String?, lastReadMessageId: ULong): Boolean {
    return BaseAPI
        .path("v1/chat/mark_read")
        .addBody("sender_id", senderId)
        .addBody("target_id", targetId)
        .addBody("last_read_message_id", lastReadMessageId.toString())
        .requestAsSuccessResultSafe()
}

suspend fun getCodexDetail(id: String?): Result<CodexBean>? {
    return BaseAPI
        .path("v1/account_prop_collection/progress")
        .addQuery("account_id", id)
        .requestAsObjectResultSafe<CodexBean>()
}

suspend fun getCodexHome(id: String?): Result<CodexHomeDetail>? {
    return BaseAPI
        .path("v1/account_prop_collection/home")
        .addQuery("account_id", id)
        .requestAsObjectResultSafe<CodexHomeDetail>()
}

suspend fun getCodexList(
    id: String?,
    type: Int,
    pageSize: Int,
    pageToken: String?,
): Result<CodexListBean>? {
    return BaseAPI
        .path("v1/account_prop_collection/list")
        .addQuery("account_id", id)
        .addQuery("prop_type", type)
        .addQuery("page_size", pageSize)
        .addQuery("page_token", pageToken)
        .requestAsObjectResultSafe<CodexListBean>()
}


suspend fun receiveAward(id: String?, code: String?): Boolean {
    return BaseAPI
        .path("v1/account_prop_collection/receive_award")
        .addBody("collection_id", id)
        .addBody("prop_code", code)
        .requestAsSuccessResultSafe()


}

suspend fun getTeamList(
    id: String?,
    pageToken: String?,
    pageSize: Int = 20,
): Result<TeamListPage>? {
    // Paging goes through BaseAPI.getPage with pageSize defaulting to 20, and this call uses
    // requestAsObjectResult rather than the Safe variant used elsewhere in this file.
    return BaseAPI.getPage(
        BaseAPI.path("v1/team/joined_list")
            .addQuery("member_id", id),
        pageToken,
        pageSize
    )
        .requestAsObjectResult<TeamListPage>()
}
