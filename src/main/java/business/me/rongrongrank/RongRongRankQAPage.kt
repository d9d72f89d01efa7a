package business.me.rongrongrank

import androidx.compose.runtime.Composable
import platform.RouteScreen

class RongRongRankQAPage : RouteScreen() {
    override val route: String = ROUTE
    companion object{
        /**
         * Kept as a constant so navigation code can name this screen without creating an instance.
         */
        const val ROUTE = "rongRongRankQAPage"
    }

    @Composable
    override fun Content() {
        RongRongRankQAPageContent()
    }
}
