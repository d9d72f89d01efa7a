package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class TeamSettingPage(val teamId: String, val conversationId: String) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // viewModel reuses an existing instance, so later teamId or conversationId changes won't
        // reach the model.
        val model = viewModel { TeamSettingPageModel(teamId, conversationId) }
        TeamSettingPageContent(model)
    }

    companion object {
        const val ROUTE = "teamSettingPage"
    }
}
