package business.notification

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModelOf
import platform.RouteScreen

class SystemNotificationPage : RouteScreen() {
    /**
     * Returns the companion constant, so callers can name this route without creating a page.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val model = lazyPolymerModelOf(tag = null, delayTime = 300L) { SystemNotificationPageModel() }
        SystemNotificationPageContent(model = model)
    }

    companion object {
        const val ROUTE = "systemNotificationPage"
    }
}
