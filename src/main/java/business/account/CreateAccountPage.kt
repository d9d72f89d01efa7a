package business.account

import androidx.compose.runtime.Composable
import platform.RouteScreen

class CreateAccountPage : RouteScreen() {

    companion object {

        /**
         * Result key passed to popWithResult when this page closes.
         */
        const val ROUTE = "createAccountPage"

    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        CreateAccountPageContent()
    }

}
