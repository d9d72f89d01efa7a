package business.fanClubs

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * <pre>
 *     desc  : 粉丝团改名
 * </pre>
 */
class FanClubReviseNamePage(
    val clubName:String
) : RouteScreen() {

    @Composable
    override fun Content() {
        FanClubReviseNamePageContent(clubName)
    }

    /**
     * Same constant for every instance; clubName is not part of the route.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "fanClubReviseNamePage"
    }
}
