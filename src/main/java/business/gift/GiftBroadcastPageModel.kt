/*
 * Loads gift broadcasts page by page for a list data box and keeps them in a headline list and a
 * regular list. A null or empty token goes to the home endpoint, which replaces both lists. Any
 * other token goes to the list endpoint, which only appends to the regular list. Both paths log
 * and toast any non-cancellation failure, then report noMore. List changes run on
 * Dispatchers.Main, and the returned pageMore and next token drive the next onRequest.
 */
package business.gift

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.gift.model.bean.GiftBroadcast
import business.gift.model.bean.GiftBroadcastHome
import business.gift.model.bean.GiftBroadcastListPage
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.replaceAll
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class GiftBroadcastPageModel : ListDataBoxModel<GiftBroadcast>() {

    /**
     * Only refresh writes this list, replacing it each time. loadMore leaves it unchanged.
     */
    val giftBroadcastHeadlines = mutableStateListOf<GiftBroadcast>()
    val giftBroadcastRegulars = mutableStateListOf<GiftBroadcast>()

    /**
     * The base class sees only the regular list, so headlines stay outside its paging.
     */
    override val data: SnapshotStateList<GiftBroadcast>
        get() = giftBroadcastRegulars

    // An empty token means the first page is requested.
    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        return if (token.isNullOrEmpty()) refresh() else loadMore(token)
    }

    suspend fun refresh(): TokenDataBoxResult {
        // The gift types go out as one query parameter repeated four times, matching the filter in
        // loadMore.
        val request = BaseAPI.path("v1/make_friends/gift_broadcast_home")
            .addQuery("gift_types", 4)
            .addQuery("gift_types", 5)
            .addQuery("gift_types", 6)
            .addQuery("gift_types", 7)
        val result = try {
            HttpManager.parseResult(request.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement<GiftBroadcastHome>(data).transform()
            }
        } catch (e: CancellationException) {
            // Cancellation must be rethrown before the generic catch below, or a cancelled load
            // would be logged, toasted and reported as NoMore.
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
        // A failed or data-less response ends paging, and both lists keep their previous contents.
        val data = result?.data ?: return TokenDataBoxResult.noMore
        val headlines = data.headline
        val latest = data.latest
        // The snapshot state lists are changed on the main thread, and both are replaced within
        // the same block.
        withContext(Dispatchers.Main) {
            giftBroadcastHeadlines.replaceAll(headlines)
            giftBroadcastRegulars.replaceAll(latest.items)
        }
        // For example, pageMore true with token "t2" makes the next onRequest("t2") call loadMore.
        return TokenDataBoxResult(latest.pageMore, latest.nextPageToken)
    }

    suspend fun loadMore(token: String?): TokenDataBoxResult {
        val request = BaseAPI.path("v1/make_friends/list_gift_broadcasts")
            .addQuery("type", 1)
            .addQuery("gift_types", 4)
            .addQuery("gift_types", 5)
            .addQuery("gift_types", 6)
            .addQuery("gift_types", 7)
            .addQuery("page_size", 20)
            .addQuery("page_token", token)
        val result = try {
            HttpManager.parseResult(request.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement<GiftBroadcastListPage>(data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
        // Here transform runs after parsing, while refresh runs it inside the parse lambda.
        val page = result?.data?.transform() ?: return TokenDataBoxResult.noMore
        withContext(Dispatchers.Main) {
            // Items are appended as received, and duplicates are not filtered.
            giftBroadcastRegulars.addAll(page.items)
        }
        return TokenDataBoxResult(page.pageMore, page.nextPageToken)
    }
}
