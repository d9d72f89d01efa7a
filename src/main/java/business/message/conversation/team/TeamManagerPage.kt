package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

class TeamManagerPage(
    val teamId: String,
    val applyCount: Int,
    val adminCount: Int,
) : RouteScreen() {

    companion object {
        const val ROUTE = "teamManagerPage"
    }

    /**
     * The route reuses the companion constant, so navigation can name this screen without an
     * instance.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        TeamManagerPageContent(teamId, applyCount, adminCount)
    }

}
