package business.message.conversation.team

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModelOf
import platform.RouteScreen

class TeamManageAdminAddPage(
    val teamId: String,
    val maxCount: Int
) : RouteScreen() {

    companion object {
        const val ROUTE = "teamManageAdminAddPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Builds the model from this screen's teamId and maxCount, with no tag and a 300L delay.
        val model = lazyPolymerModelOf(tag = null, delayTime = 300L) {
            TeamManageAdminAddPageModel(
                teamId,
                maxCount
            )
        }
        TeamManageAdminAddPageContent(model)
    }
}
