package business.message.conversation.team

import androidx.compose.runtime.Composable

import business.message.model.bean.TeamApply

import platform.RouteScreen

class TeamApplyDetailPage(val teamApply: TeamApply) : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        /**
         * Fixed route key shared by every instance, whichever teamApply it shows.
         */
        const val ROUTE = "teamApplyDetailPage"
    }

    @Composable
    override fun Content() {
        TeamApplyDetailPageContent(teamApply = teamApply)
    }

}
