package business.notification

import androidx.compose.runtime.Composable
import platform.RouteScreen

class YuanFenSuDaNotificationPage : RouteScreen(){

    @Composable
    override fun Content() {
        YuanFenSuDaNotificationPageContent()
    }
    companion object{
        /**
         * Route key for this screen; the route property returns it.
         */
        const val ROUTE = "yuanFenSuDaNotificationPage"
    }
    override val route: String
        get() = ROUTE
}
