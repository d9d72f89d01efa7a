/*
 * Registers the contact-service screen under ROUTE and renders LoginContactServiceContent as its
 * whole body.
 */
package business.login

import androidx.compose.runtime.Composable
import platform.RouteScreen

class LoginContactServicePage : RouteScreen(){
    override val route: String
        get() = ROUTE

    companion object{
        const val ROUTE = "loginContactServicePage"
    }

    @Composable
    override fun Content() {
        LoginContactServiceContent()
    }
}
