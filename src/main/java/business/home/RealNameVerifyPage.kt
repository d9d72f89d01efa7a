package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * The route property reads this constant, so callers can navigate without an instance.
 */
class RealNameVerifyPage : RouteScreen() {
    override val route = ROUTE

    @Composable
    override fun Content() {
        RealNameVerify()
    }

    companion object {
        const val ROUTE = "realNameVerifyPage"
    }
}
