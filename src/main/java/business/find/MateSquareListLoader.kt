/*
 * Fetches one page of the mate-square partner list, 20 items per request, and turns the decoded
 * container into a ListPage. The caller passes the previous page's token to continue the list. Any
 * non-cancellation failure yields an empty page rather than an exception.
 */
package business.find

import business.account.model.singleton.AccountManager
import business.find.bean.MateSquareItem
import business.find.bean.MateSquareListContainer
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import library.extension.orFalse
import library.extension.requestAsString
import library.http.HttpManager
import library.request.ListPage
import platform.util.log
import platform.util.toast

internal suspend fun loadMateSquareList(recruitType: Int, areaPolicy: Int, pageToken: String?): ListPage<MateSquareItem> {
    val builder = BaseAPI.path("v1/play/partner/list")
        .addQuery("recruit_type", recruitType)
        .addQuery("city", if (areaPolicy == 0) null else AccountManager.profile.region?.city)
        .addQuery("page_token", pageToken)
        .addQuery("page_size", 20)

    // Failures are logged and shown as a toast; the page is then built from an empty result
    val result = try {
        HttpManager.parseResult(builder.requestAsString(false), false, null, MateSquareListDecoder)
    } catch (e: CancellationException) {
        // Rethrown so cancelling the calling coroutine is not swallowed by the generic Exception
        // branch below.
        throw e
    } catch (e: Exception) {
        log(e)
        toast(e)
        null
    }

    // transform() is called on the container before its fields feed the page.
    val model = result?.data as MateSquareListContainer?
    model?.transform()

    // With no result, the page has no items, no next token and pageMore false.
    return ListPage.create(
        items = model?.items ?: emptyList(),
        nextPageToken = model?.nextPageToken,
        pageMore = model?.pageMore.orFalse()
    )
}
