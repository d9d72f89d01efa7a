package business.message.conversation.team

import androidx.compose.runtime.Composable
import business.model.bean.TeamMember
import platform.RouteScreen

/**
 * myTeamMember may be null and is passed to the content unchanged.
 */
class TeamTitleSetPage(val teamId: String, val myTeamMember: TeamMember?) : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "teamTitleSetPage"
    }

    @Composable
    override fun Content() {
        TeamTitleSetPageContent(teamId, myTeamMember)
    }
}
