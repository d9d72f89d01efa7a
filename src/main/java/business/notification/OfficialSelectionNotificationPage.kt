package business.notification

import androidx.compose.runtime.Composable

import platform.RouteScreen

class OfficialSelectionNotificationPage : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        OfficialSelectionNotificationPageContent()
    }

    companion object {
        /**
         * Navigation key for this screen; changing it changes the route.
         */
        const val ROUTE = "officialSelectionNotificationPage"
    }
}
