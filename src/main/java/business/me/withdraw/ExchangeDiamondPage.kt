package business.me.withdraw

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * The route string is constant, so diamondIntegral travels only as this constructor argument.
 */
class ExchangeDiamondPage(val diamondIntegral: Int) : RouteScreen() {
    companion object {
        const val ROUTE = "exchangeDiamondPage"
    }
    override val route = ROUTE

    @Composable
    override fun Content() {
        ExchangeDiamondPageContent(diamondIntegral)
    }
}
