/*
 * Declares a routed screen under a fixed route constant, whose content is drawn wholly by
 * LoginSmsCodeHelpContent.
 */
package business.login

import androidx.compose.runtime.Composable
import platform.RouteScreen

class LoginSmsCodeHelpPage : RouteScreen() {
    override val route = LoginSmsCodeHelpPage.ROUTE
    companion object { const val ROUTE = "loginSmsCodeHelpPage" }
    @Composable
    override fun Content() {
        LoginSmsCodeHelpContent()
    }
}
