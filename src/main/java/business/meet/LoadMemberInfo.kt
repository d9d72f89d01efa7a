/*
 * Requests the info card for the user at finalWinner, decoding it into MemberInfo, or null if
 * anything fails.
 */
package business.meet

import business.model.api.BaseAPI
import business.model.bean.MemberInfo
import java.util.concurrent.CancellationException
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.request.Result
import platform.util.log
import platform.util.toast

suspend fun PKPageViewModel.loadMemberInfo(): MemberInfo? {
    // An out-of-range finalWinner or missing account sends an empty account id rather than
    // failing.
    val accountId = users.getOrNull(finalWinner)?.account?.id.orEmpty()
    val result: Result<MemberInfo>? = try {
        val response = BaseAPI.path("v1/account/info_card")
            .addQuery("account_id", accountId)
            .requestAsString(false)
        HttpManager.parseResult(response, false, null) { data ->
            jsonUtil.decodeFromJsonElement(MemberInfo.serializer(), data)
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation isn't logged and toasted as an error.
        throw e
    } catch (e: Exception) {
        e.log()
        e.toast()
        null
    }
    return result?.data
}
