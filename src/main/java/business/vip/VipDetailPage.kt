package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vip_detail_to_page
import androidx.compose.runtime.Composable
import library.extension.OnFirstLaunch
import org.jetbrains.compose.resources.stringResource
import platform.RouteScreen
import platform.util.baseEventParams
import platform.util.onEvent
import platform.util.thinkingTrackDataParam

class VipDetailPage(
    val source: String = "",
    val sourceRoute: String = "vipDetailPage"
) : RouteScreen() {

    /**
     * Comes from sourceRoute, so this screen can serve either ROUTE or ROUTE_CREATE_ACCOUNT.
     */
    override val route: String = sourceRoute

    companion object {
        const val ROUTE = "vipDetailPage"
        const val ROUTE_CREATE_ACCOUNT = "vipDetailPage_createAccount"
    }

    @Composable
    override fun Content() {
        val openVipPageText = stringResource(Res.string.vip_detail_to_page)
        // Sends open_vip_page to both trackers in OnFirstLaunch, not on every recomposition.
        // Source is empty unless the caller sets it.
        OnFirstLaunch {
            onEvent(
                "open_vip_page", openVipPageText, baseEventParams {
                    put("source", source)
                })
            thinkingTrackDataParam(
                "open_vip_page", mapOf(
                    "current_scene" to source,
                )
            )
        }
        VipDetailPageContent(sourceRoute)
    }
}
