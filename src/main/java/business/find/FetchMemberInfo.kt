/*
 * Requests the info card for an account from v1/account/info_card and decodes it with
 * MemberInfoJsonDecoder; any failure yields null instead of an exception.
 */
package business.find

import business.model.api.BaseAPI
import business.model.bean.Account
import business.model.bean.MemberInfo
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

suspend fun fetchMemberInfo(account: Account?): MemberInfo? {
    return try {
        HttpManager.parseResult(
            BaseAPI.path("v1/account/info_card")
                .addQuery("account_id", account?.id)
                .requestAsString(false),
            false,
            null,
            MemberInfoJsonDecoder
        )?.data
    } catch (cancel: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still stops; the general Exception
        // catch below would otherwise swallow it.
        throw cancel
    } catch (error: Exception) {
        // Other failures are logged and shown as a toast.
        error.log()
        error.toast()
        null
    }
}
