package business.fanClubs

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * <pre>
 *     desc  : 粉丝团
 * </pre>
 */
class FanClubsMainPage : RouteScreen() {

    @Composable
    override fun Content() {
        FanClubsMainPageContent()
    }

    /**
     * Every instance reports the companion's ROUTE as its route.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "fanClubsMainPage"
    }
}
