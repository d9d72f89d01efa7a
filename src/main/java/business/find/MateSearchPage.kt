package business.find

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Screen reached through ROUTE; it only renders MateSearchPageContent.
 */
class MateSearchPage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        MateSearchPageContent()
    }

    companion object {
        const val ROUTE = "MateSearchPage"
    }
}
