package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

class TeamInfoEditPage(
    val teamId: String,
    val name: String,
    val intro: String
) : RouteScreen() {

    companion object {
        const val ROUTE = "teamInfoEditPage"
        const val MAX_COUNT_NAME = 12
        const val MAX_COUNT_INTRO = 100
    }

    /**
     * route always returns ROUTE, so every instance shares one route key whatever its teamId.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        TeamInfoEditPageContent(
            teamId,
            name,
            intro
        )
    }
}
