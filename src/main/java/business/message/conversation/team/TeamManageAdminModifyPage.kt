package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.model.bean.TeamMember

import platform.RouteScreen

class TeamManageAdminModifyPage(val teamId:String, val teamMembers:List<TeamMember>): RouteScreen() {
    companion object {
        const val ROUTE = "teamManageAdminModifyPage"
    }
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when no cached model exists for this owner, so later teamId or
        // teamMembers changes are ignored.
        val vm = viewModel {
            TeamManageAdminModifyPageModel(teamId, teamMembers)
        }
        TeamManageAdminModifyPageContent(vm)
    }
}
