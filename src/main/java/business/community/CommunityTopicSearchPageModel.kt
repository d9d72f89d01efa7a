/*
 * Holds the search page's state: the query text, a persisted history list, and the hot-topic items
 * inherited from LazyPolymerModel. The constructor reads history from local storage and starts the
 * hot-topic request, so both begin as soon as the model is created.
 */
package business.community

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import business.community.model.FeedTopic
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import library.extension.jsonToStringList
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.requestAsString
import library.extension.stringListToJson
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.request.ListPage
import platform.util.clearKey
import platform.util.readString
import platform.util.writeString

class CommunityTopicSearchPageModel : LazyPolymerModel() {

    companion object {
        private const val KEY_TOPIC_SEARCH_HISTORY = "topicSearchHistory"
    }

    /**
     * Compose state, so writes from the page recompose the search field.
     */
    var query by mutableStateOf("")
    var history = mutableStateListOf<String>()
    /**
     * Plain field, not state; it is set on the main thread just before polymerItems changes, so
     * the recomposition caused by that change reads the new value.
     */
    var firstIsTop = false

    init {
        polymerState.disableLaunch()
        loadHistory()
        loadHot()
    }

    private fun loadHistory() {
        // A stored value that yields null becomes an empty history.
        val array = readString(KEY_TOPIC_SEARCH_HISTORY).jsonToStringList() ?: emptyList()
        history.clear()
        history.addAll(array)
    }

    private fun loadHot() {
        viewModelScope.launch(Dispatchers.IO) {
            val text = BaseAPI
                .path("v1/feed/topic/top30")
                .requestAsString(false)
            val res = HttpManager.parseResult(text, false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(ListPage.serializer(FeedTopic.serializer()), data)
            }

            // The result is applied on the main thread because polymerItems and firstIsTop are
            // read by the UI; if data or items is null, the list is cleared and firstIsTop becomes
            // false.
            viewModelScope.launch(Dispatchers.Main) {
                firstIsTop = res.data?.items?.firstOrNull()?.top ?: false
                polymerItems.clear()
                polymerItems.addAll(res.data?.items ?: emptyList())
            }
        }
    }

    /**
     * Moves or inserts a query at the front with no duplicates, then persists the whole list as
     * JSON; for example, [a, b, c] updated with "b" becomes [b, a, c].
     */
    fun updateHistory(newQuery: String) {
        history.remove(newQuery)
        history.add(0, newQuery)
        writeString(KEY_TOPIC_SEARCH_HISTORY, history.stringListToJson())
    }

    fun clearHistory() {
        history.clear()
        clearKey(KEY_TOPIC_SEARCH_HISTORY)
    }
}
