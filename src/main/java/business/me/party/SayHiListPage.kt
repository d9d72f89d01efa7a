package business.me.party

import androidx.compose.runtime.Composable
import platform.RouteScreen

class SayHiListPage : RouteScreen() {
    companion object {
        const val ROUTE = "sayHiListPage"
    }

    /**
     * Repeats the ROUTE literal; keep both strings identical when renaming.
     */
    override val route: String = "sayHiListPage"

    @Composable
    override fun Content() {
        SayHiListPageContent()
    }
}
