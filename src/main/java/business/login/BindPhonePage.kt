package business.login

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * fromSettings is passed through unchanged to the page content.
 */
class BindPhonePage(private val fromSettings: Boolean = false) : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "bindPhonePage"
    }

    @Composable
    override fun Content() {
        BindPhonePageContent(fromSettings)
    }
}
