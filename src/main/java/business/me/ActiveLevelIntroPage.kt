package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class ActiveLevelIntroPage : RouteScreen() {
    /**
     * Set from the companion constant so callers and this screen share one string.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        ActiveLevelIntroPageContent()
    }

    companion object {
        const val ROUTE = "activeLevelIntroPage"
    }
}
