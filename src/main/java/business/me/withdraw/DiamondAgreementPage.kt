package business.me.withdraw

import androidx.compose.runtime.Composable
import platform.RouteScreen

class DiamondAgreementPage : RouteScreen() {
    companion object {
        /**
         * The screen is identified by this string through route.
         */
        const val ROUTE = "diamondAgreementPage"
    }
    override val route = ROUTE

    @Composable
    override fun Content() {
        DiamondAgreementPageContent()
    }
}
