package business.family

import androidx.compose.runtime.Composable

import platform.RouteScreen

class FamilyNotificationPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        FamilyNotificationPageContent()
    }
    
    companion object {
        /**
         * The same constant backs route, so callers can navigate without an instance.
         */
        const val ROUTE = "familyNotificationPage"
    }
}
