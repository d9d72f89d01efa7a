/*
 * Searches the account's following list locally, case-insensitively by name or note, and exposes
 * the matches through polymerItems. onLaunch fetches up to 500 followed accounts on the IO
 * dispatcher, decodes them, then on the main thread fills contacts and reruns the search. Two
 * snapshot collectors rerun doSearch whenever query or quickSearch changes, so results track both
 * inputs.
 */
package business.contact

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import business.contact.model.bean.FollowItem
import business.contact.model.bean.FollowListPage
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.extension.orZero
import library.extension.replaceAll
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel

class ContactFriendSearchPageModel(val accountId: String) : LazyPolymerModel() {

    var query by mutableStateOf("")
    var quickSearch by mutableStateOf(true)
    var showMore by mutableStateOf(false)

    val contacts = mutableStateListOf<FollowItem>()

    init {
        polymerState.disableLaunch()

        viewModelScope.launch {
            // snapshotFlow emits the current value first, so a search runs at start, and again on
            // each later change.
            snapshotFlow { query }.collect {
                doSearch(it, quickSearch)
            }
        }
        viewModelScope.launch {
            snapshotFlow { quickSearch }.collect {
                doSearch(query, it)
            }
        }
    }

    fun doSearch(query: String, quickSearch: Boolean) {
        // An empty query hides the "more" flag and clears every visible result rather than
        // matching everything.
        if (query.isEmpty()) {
            showMore = false
            polymerItems.clear()
            return
        }
        // An item matches if either its account name or its note contains the query, ignoring
        // case; null or empty fields never match.
        val match = { it: FollowItem ->
            val name = it.targetAccountInfo?.name
            val note = it.note
            (!name.isNullOrEmpty() && name.contains(query, ignoreCase = true)) ||
                    (!note.isNullOrEmpty() && note.contains(query, ignoreCase = true))
        }
        if (quickSearch) {
            // Newest first, only the top three are shown
            val list =
                contacts.sortedByDescending { it.time?.createdAt.orZero() }.filter(match)
            // For example, five matches give showMore true and only the three newest are shown.
            showMore = list.size > 3
            polymerItems.replaceAll(list.take(3))
        } else {
            val list = contacts.filter(match)
            showMore = false
            polymerItems.replaceAll(list)
        }
    }

    override fun onLaunch() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result =
                    BaseAPI.path("v1/relation/follow_account/list_following")
                        .addQuery("account_id", accountId)
                        .addQuery("last_modify_time", 0L)
                        .addQuery("page_size", 500)
                        .requestAsString(false)
                val page = HttpManager.parseResult(result, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement(FollowListPage.serializer(), data)
                }.data!!
                // Contacts and the visible results are Compose state, so they are updated on the
                // main thread.
                withContext(Dispatchers.Main) {
                    page.transform()
                    contacts.replaceAll(page.items)
                    // Rerunning the search applies the query typed before loading finished to the
                    // newly loaded contacts.
                    doSearch(query, quickSearch)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
