/*
 * Runs the voice music search behind VoiceMusicSearchPage. A collector watches the snapshot-state
 * query and, for each new value, either clears the list or fetches matching songs into
 * polymerItems. Only one request runs at a time, because every new query cancels the job held in
 * searchJob before it starts another.
 */
package business.message.voice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import business.find.bean.VoiceHotSong
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import library.extension.jsonUtil
import library.extension.replaceAll
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class VoiceMusicSearchPageModel : LazyPolymerModel() {
    init {
        polymerState.disableLaunch()
    }
    /**
     * Snapshot state, so writes from the page reach the snapshotFlow collector in the second init
     * block.
     */
    var query by mutableStateOf("")

    var musicType = 1

    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            // snapshotFlow emits the starting "" too and skips unchanged values, so the list
            // starts cleared and a repeated identical query does not refetch.
            snapshotFlow { query }.collect{
                doSearch(it)
            }
        }
    }

    private fun doSearch(query:String){
        log("1111111111111111111111111  $query")
        searchJob?.cancel()
        if (query.isEmpty()) {
            polymerItems.clear()
        } else {
            // Example: typing "a" and then "ab" quickly cancels the "a" job, so only the "ab"
            // results are written.
            searchJob = viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
                val builder = BaseAPI.path("v1/play/voice/music/list")
                    .addQuery("search_word",query)
                    .addQuery("music_type",musicType)
                val result: Result<ListPage<VoiceHotSong>>? = try {
                    HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                        jsonUtil.decodeFromJsonElement<ListPage<VoiceHotSong>>(data)
                    }
                }catch (e:CancellationException){
                    // Rethrown so that a cancelled search ends quietly instead of being logged and
                    // toasted like a failed request.
                    throw e
                }catch (e:Exception){
                    e.log()
                    e.toast()
                    // A failed request yields null, which the replaceAll below turns into an empty
                    // list.
                    null
                }
                // Throws if this job was cancelled while the request ran, so an outdated query
                // never overwrites newer results.
                ensureActive()
                polymerItems.replaceAll(result?.data?.items ?: emptyList())
            }
        }
    }

    override fun onLaunch() {
        log("22222222222222222  $query")
    }
}
