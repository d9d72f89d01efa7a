package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen

class Pharmacy404Page : RouteScreen() {

    companion object {
        /**
         * Lets callers get the route without creating a page instance.
         */
        const val ROUTE = "pharmacy404Page"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Pharmacy404PageContent()
    }
}
