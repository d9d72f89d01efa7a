package business.notification

import androidx.compose.runtime.Composable
import platform.RouteScreen

class FeedNotificationPage : RouteScreen() {

    companion object {
        /**
         * route returns this constant, so callers can navigate without an instance.
         */
        const val ROUTE = "feedNotificationPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        FeedNotificationContentPageContent()
    }

}
