package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

class TeamMessageReceiveModeSettingPage(val teamId: String, val receiveMode: Int) : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        TeamMessageReceiveModeSettingPageContent(teamId, receiveMode)
    }

    companion object {
        /**
         * The route string differs from the class name, and navigation resolves this screen by it.
         */
        const val ROUTE = "teamMessageSettingPage"
    }
}
