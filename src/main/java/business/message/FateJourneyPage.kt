package business.message

import androidx.compose.runtime.Composable
import platform.RouteScreen

class FateJourneyPage(
    val friendId: String,
    val nickname: String
) : RouteScreen() {

    /**
     * Every instance shares this route name, whatever the friendId.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "FateJourneyPage"
    }

    @Composable
    override fun Content() {
        FateJourneyPageContent(
            friendId = friendId,
            nickname = nickname
        )
    }
}
