package business.community

import androidx.compose.runtime.Composable
import platform.RouteScreen

class PublishFeedSettingPage : RouteScreen() {

    companion object {
        /**
         * getRoute returns this, so callers can navigate without an instance.
         */
        const val ROUTE = "publishFeedSettingPage"
    }

    override fun getRoute(): String = ROUTE

    @Composable
    override fun Content() {
        PublishFeedSettingContent()
    }
}
