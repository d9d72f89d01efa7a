/*
 * Requests the greeting list as a single page of up to 500 items and decodes it with
 * GreetListPageDecoder into a Result wrapper.
 */
package business.message.conversation.member

import business.message.model.bean.Greet
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

/**
 * Fetches the greeting list; on failure logs and toasts the error and returns null.
 */
internal suspend fun fetchGreetings(): Result<ListPage<Greet>>? = try {
    BaseAPI.path("v1/config/greeting/list")
        .addQuery("page_size", 500)
        .requestAsString(false)
        .let {
            HttpManager.parseResult(
                it,
                false,
                null,
                GreetListPageDecoder,
            )
        }
} catch (e: CancellationException) {
    // Rethrown so that coroutine cancellation is not swallowed by the generic handler below.
    throw e
} catch (e: Exception) {
    log(e)
    toast(e)
    // Null lets callers tell a failure apart from an empty page.
    null
}
