package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.model.api.getTeamMemberLevelList
import business.model.bean.TeamMember
import library.databox.ListDataBoxModel
import library.databox.TokenDataBoxResult
import library.extension.orFalse
import platform.RouteScreen

class TeamMemberLevelPage(val teamId: String) : RouteScreen() {
    companion object {
        const val ROUTE = "teamMemberLevelPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val model: Model = viewModel(factory = viewModelFactory {
            initializer { Model(teamId) }
        })
        TeamMemberLevelPageContent(model)
    }

    /**
     * Pages through the team's members by token, 20 per request.
     */
    class Model(val teamId: String) : ListDataBoxModel<TeamMember>() {
        override suspend fun onRequest(token: String?): TokenDataBoxResult {
            // A null or empty token means a first load or refresh, so earlier pages are dropped
            // before this page is appended.
            if (token.isNullOrEmpty()) {
                data.clear()
            }
            val result = getTeamMemberLevelList(
                teamId,
                20,
                token
            )?.data
            result?.items?.forEach {
                // Accounts arrive in a separate map keyed by member id. A member with no entry
                // gets a null member.
                it.member = result.accountMap?.get(it.memberId)
                data.add(it)
            }
            // A failed request reports no more pages and a null token.
            return TokenDataBoxResult(
                result?.pageMore.orFalse(),
                result?.nextPageToken
            )
        }
    }
}
