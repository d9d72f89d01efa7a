/*
 * Loads the current account's teams as a token-paged list and reloads whenever the account from
 * accountGetter changes. The init block watches that account and calls startRefreshing on
 * dataBoxState. onRequest fetches and transforms the page for a token, then passes it to
 * solveResult. Each page's joined-team members are merged into joinedTeamMembersMap.
 */
package business.contact

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import business.model.api.getTeamList
import business.model.bean.AccountDetail
import business.model.bean.Group
import business.model.bean.TeamMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.databox.TokenDataBoxState

class ContactPageContentTeamsModel(val accountGetter: () -> AccountDetail) : ListDataBoxModel<Group>() {
    override val dataBoxState = TokenDataBoxState()

    /**
     * Both sections start expanded and are Compose state, so composables reading them recompose on
     * toggle.
     */
    private val myCreatedTeamExpandedState = mutableStateOf(true)
    private val nonMyCreatedTeamExpandedState = mutableStateOf(true)
    var myCreatedTeamExpanded
        get() = myCreatedTeamExpandedState.value
        set(o) {
            myCreatedTeamExpandedState.value = o
        }

    var nonMyCreatedTeamExpanded
        get() = nonMyCreatedTeamExpandedState.value
        set(o) {
            nonMyCreatedTeamExpandedState.value = o
        }


    /**
     * Entries are added or overwritten by key and never removed here, even after an account
     * change.
     */
    val joinedTeamMembersMap: SnapshotStateMap<String, TeamMember> = mutableStateMapOf()

    init {
        // Refresh whenever the observed account changes
        viewModelScope.launch {
            // snapshotFlow emits once on collection, which triggers the first load, and then only
            // when the account differs by equals.
            snapshotFlow { accountGetter() }.collect {
                dataBoxState.startRefreshing()
            }
        }
    }

    override suspend fun onRequest(token: String?): TokenDataBoxResult {
        val accountGetter = accountGetter()
        val result = getTeamList(accountGetter.id, token)
        val page = result?.data
        // Null when the request or its data is null, and solveResult receives that null.
        val listPage = page?.transform()
        // The page's member map is merged on the main thread.
        withContext(Dispatchers.Main) {
            joinedTeamMembersMap.putAll(page?.transformedJoinedTeamMembersMap ?: emptyMap())
        }
        return solveResult(listPage, token)
    }
}
