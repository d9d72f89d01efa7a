package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * index defaults to 0 and is passed straight to the page content.
 */
class FollowAndFollowedPage(val index: Int = 0) : RouteScreen() {

    companion object {
        const val ROUTE = "followAndFollowedPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        FollowAndFollowedPageContent(index)
    }
}
