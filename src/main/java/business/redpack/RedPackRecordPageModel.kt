/*
 * Fetches red-pack history pages for one history type in the current year, decodes them and
 * publishes each page's stats as Compose state. onLaunch starts a refresh on the inherited polymer
 * state; onRequest loads one page by token and returns the transformed list.
 */
package business.redpack

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.setValue

import business.model.api.BaseAPI
import business.redpack.model.bean.RedPackRecord
import business.redpack.model.bean.RedPackRecordListPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.request.ListPage

import platform.util.timeInfo

class RedPackRecordPageModel(val historyType: Int) : LazyPolymerModel() {

    /** 统计数据 */
    var redPackRecordState by mutableStateOf<RedPackRecordListPage.RedPackRecordState?>(null, neverEqualPolicy())

    /**
     * Only pageToken selects the page, twenty entries each, and the year comes from the current
     * time, so history from other years is never requested.
     */
    override suspend fun onRequest(page: Int, pageToken: String): Any {
        val url = BaseAPI.path("v1/red_pack/list_histories")
            .addQuery("year", timeInfo().year)
            .addQuery("history_type", historyType)
            .addQuery("page_size", 20)
            .addQuery("page_token", pageToken)

        val result = HttpManager.parseResult(url.requestAsString(false), false, null) { data: JsonElement ->
            jsonUtil.decodeFromJsonElement(RedPackRecordListPage.serializer(), data)
        }
        // Throws if the parsed result carries no data, surfacing a failed load as an exception
        // from onRequest.
        val data = result.data!!
        val transform = data.transform()
        // Replaced on every page load; neverEqualPolicy notifies readers even when the stats are
        // equal. Written on the main thread (written from this request's IO thread it raced the
        // page's first composition).
        withContext(Dispatchers.Main) { redPackRecordState = data.stats }
        return transform
    }

    override fun onLaunch() {
        polymerState.startRefreshing()
    }
}
