package business.login

import androidx.compose.runtime.Composable
import platform.RouteScreen

class LoginPage :RouteScreen(){
    companion object{
        /**
         * route returns this string, so the page is reached by this key.
         */
        const val ROUTE = "loginPage"
    }
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        LoginPageContent()
    }
}
