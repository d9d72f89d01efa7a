/*
 * Backs a family search page: Compose state edits to query are debounced into paged refreshes
 * whose requests call FamilyApi.list. Responses may set myFamilyId, and joins from applyJoin mark
 * ids in a local set. effectiveCta merges both with the server's joinCta to pick each result's
 * button.
 */
package business.family

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.polymer.PolymerModel
import library.request.ListPage

class FamilySearchPageModel : PolymerModel() {

    var query: String by mutableStateOf("")
    var myFamilyId: String by mutableStateOf("")
    private var queryJob: Job? = null
    /**
     * Plain set, not Compose state, so readers see changes only through pendingRevision.
     */
    private val localPendingIds = mutableSetOf<String>()
    var pendingRevision: Int by mutableStateOf(0)
        private set

    init {
        viewModelScope.launch {
            snapshotFlow { query }.collect { q ->
                queryJob?.cancel()
                if (q.isNotEmpty()) {
                    // Debounce typing before refreshing the result list
                    queryJob = viewModelScope.launch(Dispatchers.IO) {
                        delay(500L)
                        startRefreshing()
                    }
                } else {
                    polymerItems.clear()
                }
            }
        }
    }

    override suspend fun onRequest(page: Int, pageToken: String?): ListPage<FamilySquareItem> {
        val q = query.trim()
        if (q.isEmpty()) return ListPage.create(emptyList(), null, false)
        // A null response yields an empty page that keeps the incoming token.
        val p = FamilyApi.list(q, pageToken) ?: return ListPage.create(emptyList(), pageToken, false)
        withContext(Dispatchers.Main) {
            // Set on Main because it is Compose state; an empty id keeps the previous value.
            if (p.myFamilyId.isNotEmpty()) myFamilyId = p.myFamilyId
        }
        return p.toSquareListPage()
    }

    fun effectiveCta(item: FamilySquareItem): FamilyJoinCta {
        // Read so that callers observe changes to the locally applied ids
        pendingRevision
        // Order sets priority: own family beats a local apply, which beats the server's joinCta.
        if (myFamilyId.isNotEmpty() && item.id == myFamilyId) return FamilyJoinCta.EnterMine
        if (localPendingIds.contains(item.id)) return FamilyJoinCta.Applied
        return item.joinCta
    }

    fun applyJoin(familyId: String, familyName: String = "", avatarUrl: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            val result = FamilyApi.apply(familyId)
            withContext(Dispatchers.Main) {
                // The lambda records the id and bumps the revision so effectiveCta readers update.
                handleFamilyJoinResult(result, familyName, avatarUrl) {
                    localPendingIds.add(familyId)
                    pendingRevision++
                }
            }
        }
    }

}
