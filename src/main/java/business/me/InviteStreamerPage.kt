package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * 邀请主播页面路由定义
 */
class InviteStreamerPage : RouteScreen() {
    override val route: String = ROUTE
    
    companion object {
        /**
         * In the companion, so the route can be named without creating the page.
         */
        const val ROUTE = "inviteStreamerPage"
    }
    
    @Composable
    override fun Content() {
        InviteStreamerPageContent()
    }
}
