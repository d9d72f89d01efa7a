package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Both ids go straight to the content; the route string does not carry them.
 */
class TeamHonorPage(val teamId: String, val conversationId: String) : RouteScreen() {

    companion object {
        const val ROUTE = "teamHonorPage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        TeamHonorPageContent(
            teamId = teamId,
            conversationId = conversationId
        )
    }
}
