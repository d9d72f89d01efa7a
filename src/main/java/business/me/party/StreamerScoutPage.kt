package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class StreamerScoutPage : RouteScreen() {

    companion object {
        const val ROUTE = "streamerScoutPage"
    }

    /**
     * Kept equal to ROUTE so the constant and instance route never differ.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        StreamerScoutPageContent()
    }
}
