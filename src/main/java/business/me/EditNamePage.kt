package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen

class EditNamePage(private val originName: String) : RouteScreen() {
    /**
     * Every instance shares the same route string from the companion constant.
     */
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "editNamePage"
    }

    @Composable
    override fun Content() {
        EditName(originName)
    }
}
