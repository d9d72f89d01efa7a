package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

/** 成长等级页。 */
class GrowthLevelPage : RouteScreen() {

    override val route: String = "growthLevelPage"

    @Composable
    override fun Content() {
        GrowthLevelPageContent()
    }

    companion object {
        /**
         * Keep equal to route; the two strings are separate literals.
         */
        const val ROUTE = "growthLevelPage"
    }
}
