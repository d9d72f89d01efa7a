package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

/**
 * Every instance uses the same ROUTE, and index and entrySource are passed unchanged to the
 * content.
 */
class LevelPrivilegePage(val index: Int = 0, val entrySource: String = "other") : RouteScreen() {
    companion object {
        const val ROUTE = "levelPrivilegePage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        LevelPrivilegePageContent(index, entrySource)
    }
}
