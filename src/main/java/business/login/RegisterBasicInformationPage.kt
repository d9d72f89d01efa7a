package business.login

import androidx.compose.runtime.Composable
import platform.RouteScreen

class RegisterBasicInformationPage : RouteScreen() {
    /**
     * Getter returns the companion constant, keeping the route identical to the string callers
     * navigate with.
     */
    override val route: String get() = RegisterBasicInformationPage.ROUTE
    companion object { const val ROUTE = "registerBasicInformationPage" }
    @Composable
    override fun Content() {
        RegisterBasicInformationPageContent()
    }
}
