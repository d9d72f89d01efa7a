package business.meet

import androidx.compose.runtime.Composable
import platform.RouteScreen

class MeetFilterPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        MeetFilterContentPage()
    }

    companion object {
        /**
         * The route property returns this constant, so all instances share one route.
         */
        const val ROUTE = "meetFilterPage"
    }

}
