package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop

class Pharmacy404GiftListPage : RouteScreen() {

    companion object {
        const val ROUTE = "pharmacy404GiftListPage"
    }

    /**
     * Reads the companion constant, so the route can be named without creating the page.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        Pharmacy404GiftListPageContent(
            onBack = { pop() },
        )
    }
}
