/*
 * Runs a keyword team search as a paged list. Each non-empty change to the query state cancels any
 * pending search and restarts refreshing after a 500 ms pause. onRequest fetches a page for the
 * current query and token, decodes it and turns it into a page of groups, merging each page's
 * joined-member entries into a shared observable map.
 */
package business.message.conversation.team

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope

import business.message.model.bean.TeamListPage
import business.model.api.BaseAPI
import business.model.bean.Group
import business.model.bean.TeamMember

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.PolymerModel
import library.request.ListPage
import library.request.Result

import platform.util.log
import platform.util.toast

class TeamSearchPageModel : PolymerModel() {
    var query: String by mutableStateOf("")
    /**
     * Entries are only added, never removed in this class, so they build up across pages and
     * queries.
     */
    val joinedTeamMembersMap: SnapshotStateMap<String, TeamMember> = mutableStateMapOf()
    /**
     * Holds the delayed refresh so a newer query can cancel it; clearing the query cancels it
     * without starting another.
     */
    private var mQueryJob: Job? = null

    init {
        viewModelScope.launch {
            snapshotFlow { query }.collect {
                // Debounce query changes: only the latest non-empty query triggers a refresh
                mQueryJob?.cancel()
                if (it.isNotEmpty()) {
                    mQueryJob = viewModelScope.launch(Dispatchers.IO) {
                        delay(500)
                        startRefreshing()
                    }
                }
            }
        }
    }

    override suspend fun onRequest(page: Int, pageToken: String?): ListPage<Group> {
        val builder = with(BaseAPI) {
            path("v1/team/list").addQuery("keyword", query).getPage(pageToken)
        }
        val result: Result<TeamListPage>? = try {
            HttpManager.parseResult(builder.requestAsString(false), false, null) { data: JsonElement ->
                jsonUtil.decodeFromJsonElement(TeamListPage.serializer(), data)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            log(e)
            e.toast()
            null
        }
        // A failed request or missing data gives an empty page that keeps the same token.
        val data = result?.data ?: return ListPage.create(emptyList(), pageToken, true)

        return data.transform().also {
            // The map is written on the main dispatcher because this request can run on the IO
            // dispatcher used by the debounce job.
            withContext(Dispatchers.Main) {
                joinedTeamMembersMap.putAll(data.transformedJoinedTeamMembersMap)
            }
        }
    }
}
