package business.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class RecordVideoPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        RecordVideoPageContent()
    }

    companion object {
        /**
         * Same value as route, readable without creating the page.
         */
        const val ROUTE = "recordVideoPage"
    }

}
