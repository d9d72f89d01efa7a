/*
 * Loads the season game rank points list and the user's own rank from the API into Compose state
 * that a screen can observe. refresh runs the request on the IO dispatcher. It writes items,
 * selfRank and isLoading only inside Main contexts.
 */
package business.game.season

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil
import library.http.HttpManager
import library.extension.requestAsString
import library.request.Result
import platform.util.log
import platform.util.toast

class SeasonGameRankPointsPageModel : ViewModel() {
    var items by mutableStateOf<List<SeasonGameRankPointsItem>>(emptyList())
    var selfRank by mutableStateOf<SeasonGameSelfRankPoints?>(null)
    var isLoading by mutableStateOf(true)

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // isLoading is set before the request starts, so calling refresh again shows loading
            // again even after an earlier load finished.
            withContext(Dispatchers.Main) { isLoading = true }
            val builder = BaseAPI.path("v1/season_game/rank_points")
            val result: Result<SeasonGameRankPointsReply>? = try {
                val response = builder.requestAsString(false)
                HttpManager.parseResult(response, false, null) { data: JsonElement ->
                    jsonUtil.decodeFromJsonElement<SeasonGameRankPointsReply>(data)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope ends the coroutine instead of
                // toasting an error.
                throw e
            } catch (e: Exception) {
                // Failed requests are logged and shown to the user, then treated as an empty reply
                log(e)
                e.toast()
                null
            }
            val reply = result?.data
            withContext(Dispatchers.Main) {
                // A failed request or a null data field clears both items and selfRank rather than
                // keeping the previous values.
                items = reply?.items ?: emptyList()
                selfRank = reply?.selfRank
                isLoading = false
            }
        }
    }
}
