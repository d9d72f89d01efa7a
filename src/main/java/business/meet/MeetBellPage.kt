/*
 * Exposes the fixed route "meetBellPage" through both the route property and the companion
 * constant, so callers can navigate by name without an instance.
 */
package business.meet

import androidx.compose.runtime.Composable

import platform.RouteScreen

/**
 * Compose 子页面包装，页面 UI 在 [MeetBellContentPage] 中。
 */
class MeetBellPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        MeetBellContentPage()
    }

    companion object {
        const val ROUTE: String = "meetBellPage"
    }
}
