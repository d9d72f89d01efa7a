package business.account

import androidx.compose.runtime.Composable
import platform.RouteScreen

class ManageAccountPage : RouteScreen() {
    companion object {
        const val ROUTE = "manageAccountPage"
    }

    /**
     * Uses the companion constant, so navigation can reference ROUTE without a page instance.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        ManageAccountPageContent()
    }
}
