package business.activity.luckysheep

import androidx.compose.runtime.Composable
import platform.RouteScreen

class LuckySheepFragmentShopPage : RouteScreen() {
    /**
     * Returns the companion ROUTE constant, so this screen's route always equals what callers
     * navigate with.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        LuckySheepFragmentShopPageContent()
    }

    companion object {
        const val ROUTE = "luckySheepFragmentShopPage"
    }
}
