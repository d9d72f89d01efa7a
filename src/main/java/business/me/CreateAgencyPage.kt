package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class CreateAgencyPage : RouteScreen() {
    companion object {
        const val ROUTE = "createAgencyPage"
    }

    /**
     * This returns the companion constant, so callers can navigate by ROUTE without an instance.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        CreateAgencyPageContent()
    }
}
