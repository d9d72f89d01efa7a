package business.login

import androidx.compose.runtime.Composable
import business.login.model.LoginResponse
import platform.RouteScreen

/**
 * loginResponse is public, unlike the phone number and prefix, so code outside the page can read
 * it.
 */
class DeleteAccountStatePage(
    private val phoneNumber: String,
    private val phonePrefix: String,
    val loginResponse: LoginResponse
) : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "deleteAccountStatePage"
    }

    @Composable
    override fun Content() {
        DeleteAccountStateContent(phoneNumber,phonePrefix,loginResponse)
    }
}
