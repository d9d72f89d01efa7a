package business.me.withdraw

import androidx.compose.runtime.Composable
import business.me.model.ProfitBean
import platform.RouteScreen

/**
 * Route wrapper. A null profit is passed through unchanged and shows as not bound.
 */
class ProfitBindAlipayMidPage(val profit: ProfitBean?) : RouteScreen() {

    companion object {
        const val ROUTE = "profitBindAlipayMidPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ProfitBindAlipayMidPageContent(profit)
    }

}
