package business.me.withdraw

import androidx.compose.runtime.Composable
import business.me.model.ProfitBean
import platform.RouteScreen

class ProfitBindAlipayPage(val profit:ProfitBean?):RouteScreen() {
    companion object{
        /**
         * The mid page listens for results under this same literal, so keep both in sync.
         */
        const val ROUTE = "profitBindAlipayPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ProfitBindAlipayPageContent(profit)
    }
}
