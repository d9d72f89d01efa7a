package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen

class TeamNotificationDetailPage(val notificationId: ULong) : RouteScreen() {

    /**
     * The route is constant, so it never distinguishes one notificationId from another.
     */
    override val route get() = ROUTE

    @Composable
    override fun Content() {
        // The factory runs only when no model exists yet for this owner, so a retained model keeps
        // its first notificationId.
        val model: TeamNotificationDetailPageModel = viewModel {
            TeamNotificationDetailPageModel(notificationId)
        }
        TeamNotificationDetailPageContent(model)
    }

    companion object {
        internal const val ROUTE = "teamDetailNotificationPage"
    }
}
