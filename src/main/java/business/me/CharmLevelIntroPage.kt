package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class CharmLevelIntroPage : RouteScreen() {

    /**
     * Every instance reports the same constant route, whatever its state.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        CharmLevelIntroPageContent()
    }

    companion object {
        const val ROUTE = "charmLevelIntroPage"
    }
}
