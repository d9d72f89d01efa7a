package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class ClientServiceListPage(val tabId: String, val tabName: String) : RouteScreen() {

    /**
     * Every instance shares this route, whatever tabId and tabName it holds.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        ClientServiceListPageContent(tabId, tabName)
    }

    companion object {
        const val ROUTE = "clientServiceListPage"
    }
}
