package business.me.rongrongrank

import androidx.compose.runtime.Composable
import platform.RouteScreen

class RongRongRankPage : RouteScreen() {

    /**
     * Returning ROUTE keeps the screen's route equal to the constant other code navigates with.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        RongRongRankPageContent()
    }

    companion object {
        const val ROUTE = "rongRongPage"
    }
}
