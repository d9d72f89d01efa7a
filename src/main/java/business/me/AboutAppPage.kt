package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class AboutAppPage : RouteScreen() {
    companion object {
        const val ROUTE = "aboutAppPage"
    }

    /**
     * Reads the companion constant so callers and this screen share one route string.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        AboutAppPageContent()
    }
}
