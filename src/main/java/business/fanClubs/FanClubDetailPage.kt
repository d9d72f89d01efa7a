package business.fanClubs

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * <pre>
 *     desc  : 粉丝团详情
 * </pre>
 */
class FanClubDetailPage(
    val anchorId:String
) : RouteScreen() {

    @Composable
    override fun Content() {
        FanClubDetailPageContent(anchorId)
    }

    /**
     * Same constant for every instance; anchorId is not part of the route.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "fanClubDetailPage"
    }
}
