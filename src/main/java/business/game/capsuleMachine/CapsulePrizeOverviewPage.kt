package business.game.capsuleMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen

class CapsulePrizeOverviewPage : RouteScreen() {
    override fun getRoute() = ROUTE

    @Composable
    override fun Content() {
        CapsulePrizeOverviewContent()
    }

    companion object {
        /**
         * getRoute returns this constant, so the registration and the screen share one key.
         */
        const val ROUTE = "capsulePrizeOverviewPage"
    }
}
