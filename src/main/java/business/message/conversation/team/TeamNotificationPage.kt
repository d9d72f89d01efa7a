package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Takes no arguments, so the constant route fully describes this screen.
 */
class TeamNotificationPage() : RouteScreen() {
    override val route get() = ROUTE

    @Composable
    override fun Content() {
        TeamNotificationPageContent()
    }

    companion object {
        internal const val ROUTE = "teamNotificationPage"
    }
}
