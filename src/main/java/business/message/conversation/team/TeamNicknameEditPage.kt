package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Every instance reports the same route; teamId and nickname are never part of it.
 */
class TeamNicknameEditPage(val teamId: String, val nickname: String) : RouteScreen() {
    override val route get() = ROUTE

    @Composable
    override fun Content() {
        TeamNicknameEditPageContent(teamId, nickname)
    }

    companion object {
        /**
         * Upper bound of 12 for nickname length, exposed publicly.
         */
        const val MAX_COUNT_NICKNAME = 12
        internal const val ROUTE = "teamNicknameEditPage"
    }
}
