package business.community.feedtopic

import androidx.compose.runtime.Composable
import platform.RouteScreen

class AllCirclesPage : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        AllCirclesPageContent()
    }

    companion object {
        /**
         * The page takes no arguments, so it has one fixed route.
         */
        const val ROUTE = "allCirclesPage"
    }
}
