package business.activity.pharmacy404

import androidx.compose.runtime.Composable
import platform.RouteScreen
import platform.pop

class Pharmacy404MasterRankPage : RouteScreen() {
    override val route: String
        get() = ROUTE
    
    @Composable
    override fun Content() {
        Pharmacy404MasterRankPageContent(
            onBack = { pop() },
        )
    }
    
    /**
     * A constant, so callers can name this route without creating the screen.
     */
    companion object {
        const val ROUTE = "pharmacy404MasterRankPage"
    }
}
