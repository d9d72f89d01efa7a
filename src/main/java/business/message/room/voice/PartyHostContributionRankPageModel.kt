/*
 * Fetches a room's host contribution ranking over HTTP and exposes it as Compose state, split into
 * a podium of ranks 1–3 and a list of ranks 4–20. refresh launches on the IO dispatcher and sets
 * isLoading on the main thread around loadRank. loadRank decodes the reply and writes every field
 * on Main. A failed request is logged and toasted, and the previously shown values stay in place.
 */
package business.message.room.voice

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.message.room.voice.model.bean.PartyHostContributionRankItem
import business.message.room.voice.model.bean.PartyHostContributionRankReply
import business.model.api.BaseAPI

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager

import platform.util.log
import platform.util.toast

class PartyHostContributionRankPageModel(val roomId: String) : ViewModel() {

    var topItems by mutableStateOf<List<PartyHostContributionRankItem>>(emptyList())
    var listItems by mutableStateOf<List<PartyHostContributionRankItem>>(emptyList())
    var myRank by mutableStateOf(0)
    var myTotalStones by mutableStateOf(0L)
    var myBalance by mutableStateOf(0L)
    var periodKey by mutableStateOf("")
    /**
     * Starts true so the first render shows the loading state before any refresh has finished.
     */
    var isLoading by mutableStateOf(true)

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            withContext(Dispatchers.Main) { isLoading = true }
            loadRank()
            withContext(Dispatchers.Main) { isLoading = false }
        }
    }

    private suspend fun loadRank() {
        val result = try {
            val text = BaseAPI.path("v1/party_host_growth/contribution_rank")
                .addQuery("room_id", roomId)
                .addQuery("page_size", 20)
                .requestAsString(false)
            HttpManager.parseResult(text, false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(PartyHostContributionRankReply.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.log()
            e.toast()
            null
        }
        val reply = result?.data

        withContext(Dispatchers.Main) {
            // A null reply, from a caught failure or a result without data, returns without
            // changing state.
            reply ?: return@withContext
            myRank = reply.myRank
            myTotalStones = reply.myTotalStones
            myBalance = reply.myBalance
            periodKey = reply.periodKey

            // Entries past the 20th are dropped, and a rank outside 1..20 lands in neither list;
            // for example, ranks 2, 1, 5 give topItems [1, 2] and listItems [5].
            val items = reply.items.take(20)
            topItems = items.filter { it.rank in 1..3 }.sortedBy { it.rank }
            listItems = items.filter { it.rank in 4..20 }.sortedBy { it.rank }
        }
    }
}
