package business.meet

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModel
import platform.RouteScreen

class PKHistoryPage(val icon: String) : RouteScreen() {

    /**
     * Every instance reports this same route whatever its icon; the icon only reaches the content.
     */
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        PKHistoryPageContent(lazyPolymerModel(),icon)
    }

    companion object {
        const val ROUTE = "pkHistoryPage"
    }
}
