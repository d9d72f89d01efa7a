package business.vip

import androidx.compose.runtime.Composable
import platform.RouteScreen

class MyCoinsPage : RouteScreen() {
    /**
     * Every instance reports the same fixed companion constant.
     */
    override val route: String?
        get() = ROUTE

    @Composable
    override fun Content() {
        MyCoinsPageContent()
    }

    companion object {
        const val ROUTE = "myCoinsPage"
    }
}
