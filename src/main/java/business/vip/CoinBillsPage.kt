package business.vip

import androidx.compose.runtime.Composable
import library.polymer.polymerModel
import platform.RouteScreen

class CoinBillsPage : RouteScreen() {
    /**
     * Returns the companion constant, so ROUTE is readable without creating a page.
     */
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "coinBillsPage"
    }

    @Composable
    override fun Content() {
        CoinBillsPageContent(polymerModel("CoinBills_Received"))
    }

}
