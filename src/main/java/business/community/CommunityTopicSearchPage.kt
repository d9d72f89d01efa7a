package business.community

import androidx.compose.runtime.Composable
import platform.RouteScreen

class CommunityTopicSearchPage : RouteScreen() {

    companion object {
        const val ROUTE = "communityTopicSearchPage"
    }

    /**
     * Key this screen is registered under and navigated to.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        CommunityTopicSearchPageContent()
    }
}
