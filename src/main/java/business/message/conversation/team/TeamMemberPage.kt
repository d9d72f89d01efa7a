package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.bean.TeamMember
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log

class TeamMemberPage(
    val teamId: String, val myTeamMember: TeamMember?, private val setTitle: Boolean = false
) : RouteScreen() {
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "teamMemberListPage"
    }

    @Composable
    override fun Content() {
        // The factory runs only when no model is stored yet, so onLaunch fires once per model, not
        // on every recomposition.
        val model = viewModel<TeamMemberPageModel> {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: null")
            TeamMemberPageModel(teamId, myTeamMember).also { pageModel ->
                // Start loading shortly after the model has been created
                pageModel.viewModelScope.launch {
                    // This wait runs in viewModelScope, so it is cancelled if the model is cleared
                    // first.
                    delay(300L)
                    pageModel.onLaunch()
                }
            }
        }
        TeamMemberPageContent(model, setTitle)
    }
}
