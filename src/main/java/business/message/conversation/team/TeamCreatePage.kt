package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

class TeamCreatePage : RouteScreen() {

    companion object {
        const val ROUTE = "teamCreatePage"
    }

    /**
     * Every instance reports the same route, so it names the page, not its state.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        TeamCreatePageContent()
    }
}
