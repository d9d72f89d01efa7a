package business.model.api

import business.meet.model.MeetCommentData
import business.message.model.TavernGuessCitiesData
import business.message.model.TavernInfo
import business.model.bean.AccountDetail
import business.model.bean.AppConfig
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import library.extension.requestAsObjectResult
import library.extension.requestAsObjectResultSafe
import library.extension.requestAsSuccessResult
import library.extension.requestAsSuccessResultSafe
import library.request.Result

object UserApi {

    suspend fun getSendMeetComment(
        accountId: String?,
        pageToken: String?,
        pageSize: Int,
    ): Result<MeetCommentData> {
        return BaseAPI.path("v1/account_comment/myself/list")
            .addQuery("account_id", accountId)
            .addQuery("page_token", pageToken)
            .addQuery("page_size", pageSize)
            .requestAsObjectResult<MeetCommentData>()
    }

    // Failures are logged and shown as a toast; the result is then null.
    suspend fun getTavernInfo(): Result<TavernInfo>? {
        return BaseAPI.path("v1/relation/chat/anonymous/limit")
            .requestAsObjectResultSafe<TavernInfo>()
    }

    /**
     * Uses the same safe request as getTavernInfo, so callers must handle a null result.
     */
    suspend fun getTavernGuessCities(): Result<TavernGuessCitiesData>? {
        return BaseAPI.path("v1/relation/chat/anonymous/guess_cities")
            .requestAsObjectResultSafe<TavernGuessCitiesData>()
    }

    suspend fun tavernMatchStart(
        gender: Int,
        chatType: Int = 0,
        type: Int = 0,
        value: String = "",
    ): Result<Boolean> {
        return BaseAPI.path("v1/relation/chat/anonymous/create")
            .setRawContent(buildJsonObject {
                put("gender_requirement", gender)
                put("chat_type", chatType)
                put("type", type)
                // An empty value is the default and means the "value" field is left out entirely,
                // so an empty string is never sent.
                if (value.isNotEmpty()) {
                    put("value", value)
                }
            })
            .requestAsSuccessResult()
    }

    suspend fun tavernMatchGet(): Result<AccountDetail>? {
        return BaseAPI.path("v1/relation/chat/anonymous/get")
            .requestAsObjectResult<AccountDetail>()
    }

    suspend fun tavernMatchLeave(): Boolean {
        return BaseAPI.path("v1/relation/chat/anonymous/delete").requestAsSuccessResultSafe(true)
    }

    suspend fun tavernChatLeave(): Boolean {
        return BaseAPI.path("v1/relation/chat/anonymous/send_offline_message")
            .requestAsSuccessResultSafe(true)
    }

    suspend fun anonymousMatchAccept(accountId: String?): Boolean {
        // accountId goes in the request body, not the query string.
        return BaseAPI.path("v1/relation/chat/anonymous/accept")
            .addBody("account_id", accountId)
            .requestAsSuccessResultSafe()
    }

    /**
     * Like getTavernInfo, a null result must be handled.
     */
    suspend fun getAppConfig(): Result<AppConfig>? {
        return BaseAPI.path("v1/config/app")
            .requestAsObjectResultSafe<AppConfig>()
    }
}
