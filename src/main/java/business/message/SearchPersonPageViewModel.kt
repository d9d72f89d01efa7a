/*
 * Holds the Compose state for a person-search screen and runs at most one search request at a
 * time, guarded by isRequesting. search() sends the current text to the account search endpoint on
 * the IO dispatcher and decodes the reply into a SearchResult. Back on the main thread, it either
 * passes the found account id to the caller or clears the text and sets searchedNothing.
 */
package business.message

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.message.model.bean.SearchResult
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import platform.util.log
import platform.util.toast

class SearchPersonPageViewModel : ViewModel() {
    var initSearchText by mutableStateOf("")

    var searchContent by mutableStateOf("")

    var searchedNothing by mutableStateOf(false)    //搜索结果为空
    var scene by mutableStateOf(false)



    private var isRequesting = false

    /**
     * 根据搜索内容查找用户
     * @param callback 接收搜索到的accountId
     */
    fun search(callback: (String) -> Unit) {
        if(searchContent.isEmpty()) return
        // Captured before the request, so edits to the text while it runs do not change the query
        // that is sent.
        val content = searchContent
        // Drops the call while an earlier search is still running; the flag is cleared only after
        // that search's result has been handled.
        if(isRequesting) return
        isRequesting = true
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                val response = BaseAPI.path("v1/account/search").addQuery("search_message", content)
                    .requestAsString(false)
                HttpManager.parseResult(response, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement(SearchResult.serializer(), data)
                }
            } catch (ce: CancellationException) {
                // Rethrown so that coroutine cancellation is not reported to the user as a failed
                // search.
                throw ce
            } catch (e: Exception) {
                // Any other failure is logged and toasted, then handled like an empty result.
                log(e)
                toast(e)
                null
            }
            // A null result, null data or null id all become "", so a failed request also ends in
            // the not-found branch below.
            val accountId = result?.data?.accountId.orEmpty()
            withContext(Dispatchers.Main) {
                if (accountId.isNotEmpty()) callback(accountId)
                else {
                    searchContent = ""
                    searchedNothing = true
                }
            }
            isRequesting = false
        }
    }


}
