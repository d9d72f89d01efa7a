package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen

class SpecialTitleSetPage(
    val teamId: String,
    val id: String,
    private val originTitle: String
) : RouteScreen() {
    companion object {
        internal const val ROUTE = "specialTitleSetPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        // originTitle is private to the page and reaches the content only through this named
        // argument.
        SpecialTitleSetPageContent(
            teamId = teamId,
            id = id,
            originTitle = originTitle
        )
    }
}
