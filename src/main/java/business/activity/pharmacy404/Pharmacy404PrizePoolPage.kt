package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop

class Pharmacy404PrizePoolPage : RouteScreen() {

    companion object {
        const val ROUTE = "pharmacy404PrizePoolPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The callback passed to the content leaves this page through pop().
        Pharmacy404PrizePoolPageContent({
            pop()
        })
    }
}
