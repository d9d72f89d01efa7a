package business.me.withdraw

import androidx.compose.runtime.Composable
import business.me.model.ProfitBean
import platform.RouteScreen

class ProfitWithdrawPage(val profit:ProfitBean?): RouteScreen(){
    companion object{
        /**
         * Withdraw route. Profit is forwarded to the content as given, including null.
         */
        const val ROUTE = "profitWithdrawPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ProfitWithdrawPageContent(profit)
    }

}
