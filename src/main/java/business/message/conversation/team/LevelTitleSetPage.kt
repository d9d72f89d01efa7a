package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Stateless route; teamId is only forwarded, unchanged, to the content.
 */
class LevelTitleSetPage(val teamId: String) : RouteScreen() {
    companion object {
        internal const val ROUTE = "levelTitleSetPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        LevelTitleSetPageContent(teamId)
    }
}
