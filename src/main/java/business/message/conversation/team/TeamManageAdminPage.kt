package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class TeamManageAdminPage(val teamId: String) : RouteScreen() {
    companion object {
        const val ROUTE = "teamManageAdminPage"
    }

    @Composable
    override fun Content() {
        // The factory runs only when no model exists yet, so a kept model keeps its first teamId.
        val viewModel = viewModel {
            TeamManageAdminPageModel(teamId)
        }
        TeamManageAdminPageContent(viewModel)
    }

    override val route = ROUTE
}
