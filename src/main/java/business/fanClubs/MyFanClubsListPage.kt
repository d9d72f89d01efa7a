package business.fanClubs

import androidx.compose.runtime.Composable
import platform.RouteScreen

class MyFanClubsListPage(val pageType:Int = 0): RouteScreen() {

    override val route: String = ROUTE

    companion object {
        /**
         * A compile-time constant, so callers can reference the route without a page instance.
         */
        const val ROUTE = "myFanClubsListPage"
    }

    @Composable
    override fun Content() {
        MyFanClubsListPageContent(pageType)
    }
}
