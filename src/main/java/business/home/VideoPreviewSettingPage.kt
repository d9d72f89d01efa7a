package business.home

import androidx.compose.runtime.Composable

import platform.RouteScreen

class VideoPreviewSettingPage : RouteScreen() {

    override val route: String
        get() = ROUTE

    companion object {
        /**
         * Returned by route, and readable from the companion without an instance.
         */
        const val ROUTE = "VideoPreviewSettingPage"
    }

    @Composable
    override fun Content() {
        VideoPreviewSettingPageContent()
    }
}
