package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class UserTaskCenterPage : RouteScreen() {
    /**
     * Set from the companion constant, so route always equals ROUTE.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        UserTaskCenterPageContent()
    }

    companion object {
        const val ROUTE = "userTaskCenterPage"
    }
}
