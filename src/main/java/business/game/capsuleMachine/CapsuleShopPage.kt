package business.game.capsuleMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen

class CapsuleShopPage : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "capsuleShopPage"
        /**
         * Shared across all instances; stays set until reassigned, null means none.
         */
        var onPopCallback: (() -> Unit)? = null
    }

    @Composable
    override fun Content() {
        CapsuleShopPageContent()
    }
}
