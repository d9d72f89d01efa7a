package business.gift

import androidx.compose.runtime.Composable

import platform.RouteScreen

class GiftBroadcastPage : RouteScreen() {
    override val route = ROUTE

    companion object {
        /**
         * This route string identifies the screen for navigation.
         */
        const val ROUTE = "giftBroadcastPage"
    }

    @Composable
    override fun Content() {
        GiftBroadcastPageContent()
    }
}
