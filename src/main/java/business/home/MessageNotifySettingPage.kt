package business.home

import androidx.compose.runtime.Composable
import platform.RouteScreen

class MessageNotifySettingPage : RouteScreen() {
    companion object {
        /**
         * The route property returns this same constant, so navigating by it reaches this screen.
         */
        const val ROUTE = "messageNotifySettingPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        MessageNotifySettingPageContent()
    }
}
