package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * isAdmin is passed unchanged to the content together with the team and starting notice.
 */
class TeamNoticeEditPage(val teamId: String, val initialNotice: String, val isAdmin: Boolean) :
    RouteScreen() {

    override val route get() = ROUTE

    @Composable
    override fun Content() {
        TeamNoticeEditPageContent(teamId, initialNotice, isAdmin)
    }

    companion object {
        internal const val ROUTE = "teamNoticeEditPage"
    }
}
