package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.message.conversation.team.TeamSettingPageModel

import platform.RouteScreen

class FamilySettingPage(val teamId: String, val conversationId: String) : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when no model exists yet for this screen, so later teamId or
        // conversationId values don't rebuild it.
        val model = viewModel {
            TeamSettingPageModel(teamId, conversationId)
        }
        FamilySettingPageContent(model)
    }

    companion object {
        const val ROUTE = "familySettingPage"
    }
}
