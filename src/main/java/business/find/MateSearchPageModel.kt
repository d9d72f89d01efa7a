/*
 * Runs a live partner search driven by the query text. The init block turns query into a
 * snapshotFlow and hands each value to doSearch. doSearch cancels the job held in searchJob, then
 * either empties polymerItems or starts an IO request whose decoded items replace the list.
 */
package business.find

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import business.find.bean.MateSquareListContainer
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.extension.replaceAll
import library.extension.requestAsString
import library.extension.toIntSafe
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import platform.util.log
import platform.util.toast

class MateSearchPageModel : LazyPolymerModel() {
    override fun onLaunch() = Unit
    var query by mutableStateOf("")
    private var searchJob: Job? = null

    init {
        polymerState.disableLaunch()
        viewModelScope.launch {
            // snapshotFlow emits the current value first and then only distinct changes, so the
            // initial empty query clears the list and re-entering the same text starts no new
            // search.
            val changer = snapshotFlow { query }
            changer.collect {
                doSearch(it)
            }
        }
    }

    private fun doSearch(query: String) {
        searchJob?.cancel()
        if (query.isEmpty()) {
            polymerItems.clear()
            return
        }

        // A query made only of digits is searched as a user id
        val isUid = query.all { it.isDigit() }
        searchJob = viewModelScope.launch(Dispatchers.IO) {
            val builder = BaseAPI.path("v1/play/partner/search")
                .addQuery(if (isUid) "uid" else "label_text", if (isUid) query.toIntSafe() else query)
            val result = try {
                val response = builder.requestAsString(false)
                HttpManager.parseResult(response, false, null) { data ->
                    jsonUtil.decodeFromJsonElement<MateSquareListContainer>(data)
                }
            } catch (e: CancellationException) {
                // Cancellation caused by a newer query is rethrown, so it is not logged, toasted
                // or turned into an empty list.
                throw e
            } catch (e: Exception) {
                log(e)
                toast(e)
                null
            }
            // A failed request yields null, so the list is emptied rather than left with the
            // previous results.
            polymerItems.replaceAll(
                result?.data?.apply { transform() }?.items.orEmpty()
            )
        }
    }
}
