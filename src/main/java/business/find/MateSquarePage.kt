package business.find

import androidx.compose.runtime.Composable
import platform.RouteScreen

class MateSquarePage : RouteScreen() {
    /**
     * The companion constant lets callers name this route without an instance.
     */
    override val route = ROUTE
    companion object {
        const val ROUTE = "MateSquarePage"
    }

    @Composable
    override fun Content() {
        MateSquarePageContent()
    }
}
